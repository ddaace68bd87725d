/*
 * Holds no fields, so its text is always the class name with empty braces.
 */
package app.config.remote;

/**
 * One part of the remote face config, held by FaceRemoteConfig.
 */
public class UploadConfig {

    /**
     * Printed inside FaceRemoteConfig's own text.
     */
    @Override
    public String toString() {
        return "UploadConfig{}";
    }
}
