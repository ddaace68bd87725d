package app.face;

/**
 * The face algorithm that analyses a FaceFrame.
 */
public interface FaceAlgorithm {
}
