/*
 * Abstract camera frame carrying preview size, rotation, state, scale, timestamp and the algorithm
 * that handled it, plus a FaceResult holding the per-face measurements. The measurement getters
 * read through result at call time and return a fixed fallback when it is null, so a frame can be
 * queried before analysis has filled it in. Subclasses own the pixel data and supply the whole
 * image and a cropped encoding of it.
 */
package app.face.frame;

import android.graphics.Rect;
import android.graphics.RectF;

import app.face.FaceAlgorithm;

import com.alipay.mobile.security.faceauth.api.FaceFrameType;

public abstract class FaceFrame {

    /**
     * Public as well as settable through setResult; every derived getter reads this field on each
     * call, so replacing it changes all later readings at once.
     */
    public FaceResult result;
    private int previewWidth;
    private int previewHeight;
    private int rotation;
    private int state = 0;
    private float scale = 0f;
    private FaceAlgorithm algorithm;
    private FaceFrameType faceFrameType;
    private double timestamp = 0;



    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }




    /**
     * A null result means no analysis is attached yet, so each status check reports false instead
     * of throwing.
     */
    public boolean isCompleted() {
        return result != null && result.completed;
    }

    public boolean isFaceCentered() {
        return result != null && result.faceCentered;
    }

    public boolean isFaceDetected() {
        return result != null && result.faceDetected;
    }

    public boolean isStable() {
        if (result == null) {
            return false;
        }
        return result.stable;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setAlgorithm(FaceAlgorithm algorithm) {
        this.algorithm = algorithm;
    }

    public void setFaceFrameType(FaceFrameType faceFrameType) {
        this.faceFrameType = faceFrameType;
    }

    public void setResult(FaceResult result) {
        this.result = result;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    /**
     * Score, blur, distance, sharpness, size, occlusion, noise, contrast and angle fall back to
     * -1, while pose angles, quality, brightness, mouth opening and exposure fall back to 0, so a
     * 0 from the latter group does not prove a result exists.
     */
    public float getScore() {
        return result == null ? -1 : result.score;
    }

    public int getState() {
        return state;
    }

    public float getScale() {
        return scale;
    }

    public float getPitch() {
        return result == null ? 0 : result.pitch;
    }

    public float getYaw() {
        return result == null ? 0 : result.yaw;
    }

    public float getRoll() {
        return result == null ? 0 : result.roll;
    }

    public float getQuality() {
        return result == null ? 0 : result.quality;
    }

    public FaceAlgorithm getAlgorithm() {
        return algorithm;
    }

    public FaceFrameType getFaceFrameType() {
        return faceFrameType;
    }

    /**
     * Returns null rather than an empty rectangle when no result is present, so callers must check
     * before using the bounds.
     */
    public RectF getFaceRectF() {
        return result == null ? null : result.faceRectF;
    }

    public float getBlur() {
        return result == null ? -1 : result.blur;
    }

    /**
     * Synchronized on this frame, unlike the other getters, so it waits while another thread holds
     * any synchronized method of the same frame.
     */
    public synchronized Rect getFaceRect() {
        return result == null ? null : result.faceRect;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public float getDistance() {
        return result == null ? -1 : result.distance;
    }

    public float getBrightness() {
        return result == null ? 0 : result.brightness;
    }

    public float getSharpness() {
        return result == null ? -1 : result.sharpness;
    }

    public float getSize() {
        return result == null ? -1 : result.size;
    }

    public float getOcclusion() {
        return result == null ? -1 : result.occlusion;
    }

    @Deprecated
    public float getLightLevel() {
        return result == null ? -1 : result.lightLevel;
    }

    public float getMouthOpen() {
        return result == null ? 0 : result.mouthOpen;
    }

    public float getNoise() {
        return result == null ? -1 : result.noise;
    }

    public float getContrast() {
        return result == null ? -1 : result.contrast;
    }

    public float getExposure() {
        return result == null ? 0 : result.exposure;
    }

    public float getAngle() {
        return result == null ? -1 : result.angle;
    }

    public int getRotation() {
        return rotation;
    }


    /**
     * 获取整帧图像
     *
     * @return 整帧图像数据
     */
    public abstract byte[] getImageBytes();

    /**
     * 返回裁剪后的图像数据
     */
    public abstract byte[] cropToBytes(Rect rect, boolean flip, int rotation, int quality, boolean crop, boolean threshold, int threshold2);
}
