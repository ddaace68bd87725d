package verify.callback;

/**
 * The verification that a ZimCallbackHandler answers for.
 */
public class ZimVerifier {
}
