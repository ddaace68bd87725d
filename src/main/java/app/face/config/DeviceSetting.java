/*
 * Mutable holder for one device's display, camera and algorithm settings, exposing public fields
 * alongside matching getters and setters and a toString for logging. Each of the three areas pairs
 * an auto flag with an angle or a camera id, and a minApiLevel/maxApiLevel pair sits beside them.
 * No method reads one field to decide another, so every value is exactly what was last assigned.
 */
package app.face.config;

public class DeviceSetting {

    public boolean algorithmAuto = true;
    public boolean cameraAuto = true;
    public boolean displayAuto = true;

    public int algorithmAngle = 270;
    public int cameraId = 1;
    public int displayAngle = 90;

    /**
     * Defaults span 0 to 100; the setters store any value as given, with no check that the minimum
     * stays at or below the maximum.
     */
    public int maxApiLevel = 100;
    public int minApiLevel = 0;

    public int getAlgorithmAngle() {
        return algorithmAngle;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getDisplayAngle() {
        return displayAngle;
    }

    public int getMaxApiLevel() {
        return maxApiLevel;
    }

    public int getMinApiLevel() {
        return minApiLevel;
    }

    public boolean isAlgorithmAuto() {
        return algorithmAuto;
    }

    public boolean isCameraAuto() {
        return cameraAuto;
    }

    public boolean isDisplayAuto() {
        return displayAuto;
    }

    public void setAlgorithmAngle(int algorithmAngle) {
        this.algorithmAngle = algorithmAngle;
    }

    public void setAlgorithmAuto(boolean algorithmAuto) {
        this.algorithmAuto = algorithmAuto;
    }

    public void setCameraAuto(boolean cameraAuto) {
        this.cameraAuto = cameraAuto;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setDisplayAngle(int displayAngle) {
        this.displayAngle = displayAngle;
    }

    public void setDisplayAuto(boolean displayAuto) {
        this.displayAuto = displayAuto;
    }

    public void setMaxApiLevel(int maxApiLevel) {
        this.maxApiLevel = maxApiLevel;
    }

    public void setMinApiLevel(int minApiLevel) {
        this.minApiLevel = minApiLevel;
    }

    @Override
    public String toString() {
        // The camera id is printed under the label cameraID, so anyone searching logs for this
        // field must use that spelling.
        return "DeviceSetting{" +
                "displayAuto=" + displayAuto +
                ", displayAngle=" + displayAngle +
                ", cameraAuto=" + cameraAuto +
                ", cameraID=" + cameraId +
                ", algorithmAuto=" + algorithmAuto +
                ", algorithmAngle=" + algorithmAngle +
                ", maxApiLevel=" + maxApiLevel +
                ", minApiLevel=" + minApiLevel +
                '}';
    }
}
