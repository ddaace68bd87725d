/*
 * Plain mutable holder with public fields and no logic: until set, flags are false, numbers are 0
 * and both rects are null.
 */
package app.face.frame;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The analysis of one frame, read by FaceFrame's getters.
 */
public class FaceResult {

    public boolean completed;
    public boolean faceCentered;
    public boolean faceDetected;
    public boolean stable;

    public float score;
    public float pitch;
    public float yaw;
    public float roll;
    public float quality;
    public float blur;
    public float distance;
    public float brightness;
    public float sharpness;
    public float size;
    public float occlusion;
    public float lightLevel;
    public float mouthOpen;
    public float noise;
    public float contrast;
    public float exposure;
    public float angle;

    /**
     * Two separate rect fields, float and int; nothing here keeps them in step, so whoever fills
     * them sets each.
     */
    public RectF faceRectF;
    public Rect faceRect;

}
