package app.logging.api;

/**
 * The device's maker and ROM, as logs describe it. Values are lowercased, "unknown" when unreadable.
 */
public interface DeviceProfile {

    /** @return Build.MANUFACTURER */
    String getManufacturer();

    /** @return the vendor name that the first matching isX check settles on, or "unknown" */
    String getVendor();

    /** @return whether the vendor is meizu */
    boolean isMeizu();

    /** @return whether the vendor is leeco */
    boolean isLeeco();

    /** @return whether the vendor is oppo */
    boolean isOppo();

    /** @return Build.DISPLAY */
    String getDisplayId();

    /** @return whether the vendor is zte */
    boolean isZte();

    /** @return whether the vendor is lenovo */
    boolean isLenovo();

    /** @return Build.FINGERPRINT */
    String getFingerprint();

    /** @return whether the vendor is nubia */
    boolean isNubia();

    /** @return whether the vendor is vivo */
    boolean isVivo();

    /** @return whether the vendor is samsung */
    boolean isSamsung();

    /** @return whether the vendor is huawei */
    boolean isHuawei();

    /** @return Build.BRAND */
    String getBrand();

    /** @return the vendor's ROM version property, else the display id */
    String getRomVersion();

    /** @return whether the vendor is qiku */
    boolean isQiku();

    /** @return whether the vendor is coolpad */
    boolean isCoolpad();

    /** @return whether the vendor is oneplus */
    boolean isOneplus();

    /** @return whether the vendor is xiaomi */
    boolean isXiaomi();
}
