package app.face.frame;

/**
 * Receives the data of each image frame, one call per frame.
 */
public interface FrameListener {

    /**
     * 处理帧数据
     *
     * @param frame 每一帧图像的数据
     */
    void onFrame(FaceFrame frame);

}
