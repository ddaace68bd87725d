package app.face.frame;

/**
 * stride is bytes per row, so step between rows by stride, not width.
 */
public class FrameData {

    public byte[] bytes;    // 数据
    public int width;       // 宽度
    public int height;      // 高度
    public int stride;      // 每一行像素的字节大小

}
