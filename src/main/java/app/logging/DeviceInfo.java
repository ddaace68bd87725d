/*
 * Reads lower-cased device identity strings from android.os.Build and settles on one vendor label.
 * Each Build getter caches its first read, and turns a failed or empty read into "unknown". Each
 * vendor check compares brand or manufacturer with one name; while the shared vendor field is
 * still null, the first check to match stores its label there. After that, every check just
 * compares against the stored label, so the order of the first calls decides the vendor. getVendor
 * and getRomVersion run the checks in the same fixed order, and getRomVersion uses the vendor to
 * pick a system property.
 */
package app.logging;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.logging.api.DeviceProfile;
import app.logging.util.SystemPropertyUtil;

public class DeviceInfo implements DeviceProfile {
        private Context context;
        private String romVersion;
        /**
         * Like brand, fingerprint and display, this stays null until its getter first runs, and
         * then keeps that first value.
         */
        private String manufacturer;
        /**
         * Shared by every vendor check: null means undecided, a vendor label means a check
         * matched, and "unknown" means getVendor found no match, after which every check returns
         * false.
         */
        private String vendor;
        private String brand;
        private String fingerprint;
        private String display;

        public DeviceInfo(Context context) {
            this.context = context;
        }

        @Override
        public String getManufacturer() {
            if (manufacturer == null) {
                try {
                    // A null Build.MANUFACTURER throws here; the throw is swallowed, the field
                    // stays null, and the empty check below turns it into "unknown".
                    manufacturer = Build.MANUFACTURER.toLowerCase();
                } catch (Throwable ignored) {
                }
                if (TextUtils.isEmpty(manufacturer))
                    manufacturer = "unknown";
            }
            return manufacturer;
        }

        @Override
        public String getVendor() {
            // The chain stops at the first check that returns true, and that check has already
            // stored its label. For example, brand "oppo" with manufacturer "oneplus" gives
            // "oppo", because isOppo comes before isOneplus. If isOneplus had been called directly
            // first, the result would be "oneplus".
            if ((vendor == null) && (!isXiaomi()) && (!isVivo()) && (!isOppo()) && (!isHuawei()) && (!isLeeco()) && (!isQiku()) && (!isZte()) && (!isOneplus()) && (!isNubia()) && (!isCoolpad()) && (!isLenovo()) && (!isMeizu()) && (!isSamsung()))
                vendor = "unknown";
            return vendor;
        }

        @Override
        public boolean isMeizu() {
            // The match needs only brand or manufacturer, not both; a brand of "meizu" alone is
            // enough.
            if (vendor == null)
                if (("meizu".equals(getBrand())) || ("meizu".equals(getManufacturer()))) {
                    vendor = "meizu";
                    return true;
                }
            return "meizu".equals(vendor);
        }

        @Override
        public boolean isLeeco() {
            if (vendor == null)
                if (("leeco".equals(getBrand())) || ("lemobile".equals(getManufacturer()))) {
                    vendor = "leeco";
                    return true;
                }
            return "leeco".equals(vendor);
        }

        @Override
        public boolean isOppo() {
            if (vendor == null)
                if (("oppo".equals(getBrand())) || ("oppo".equals(getManufacturer()))) {
                    vendor = "oppo";
                    return true;
                }
            return "oppo".equals(vendor);
        }

        @Override
        public String getDisplayId() {
            if (display == null) {
                try {
                    // Cached like the other Build reads; getRomVersion uses it as its fallback
                    // value.
                    display = Build.DISPLAY.toLowerCase();
                } catch (Throwable ignored) {
                }
                if (TextUtils.isEmpty(display))
                    display = "unknown";
            }
            return display;
        }

        @Override
        public boolean isZte() {
            if (vendor == null)
                if (("zte".equals(getBrand())) || ("zte".equals(getManufacturer()))) {
                    vendor = "zte";
                    return true;
                }
            return "zte".equals(vendor);
        }

        @Override
        public boolean isLenovo() {
            if (vendor == null)
                if (("lenovo".equals(getBrand())) || ("lenovo".equals(getManufacturer()))) {
                    vendor = "lenovo";
                    return true;
                }
            return "lenovo".equals(vendor);
        }

        @Override
        public String getFingerprint() {
            if (fingerprint == null) {
                try {
                    fingerprint = Build.FINGERPRINT.toLowerCase();
                } catch (Throwable ignored) {
                }
                if (TextUtils.isEmpty(fingerprint))
                    fingerprint = "unknown";
            }
            return fingerprint;
        }

        @Override
        public boolean isNubia() {
            if (vendor == null)
                if (("nubia".equals(getBrand())) || ("nubia".equals(getManufacturer()))) {
                    vendor = "nubia";
                    return true;
                }
            return "nubia".equals(vendor);
        }

        @Override
        public boolean isVivo() {
            if (vendor == null)
                if (("vivo".equals(getBrand())) || ("vivo".equals(getManufacturer()))) {
                    vendor = "vivo";
                    return true;
                }
            return "vivo".equals(vendor);
        }

        @Override
        public boolean isSamsung() {
            if (vendor == null)
                if (("samsung".equals(getBrand())) || ("samsung".equals(getManufacturer()))) {
                    vendor = "samsung";
                    return true;
                }
            return "samsung".equals(vendor);
        }

        @Override
        public boolean isHuawei() {
            if (vendor == null)
                if (("huawei".equals(getBrand())) || ("huawei".equals(getManufacturer()))) {
                    vendor = "huawei";
                    return true;
                }
            return "huawei".equals(vendor);
        }

        @Override
        public String getBrand() {
            if (brand == null) {
                try {
                    brand = Build.BRAND.toLowerCase();
                } catch (Throwable ignored) {
                }
                if (TextUtils.isEmpty(brand))
                    brand = "unknown";
            }
            return brand;
        }

        @Override
        public String getRomVersion() {
            // Only the first vendor that matches has its property read. If that property comes
            // back empty, or the vendor has none, the display id is used instead. For example, a
            // Samsung device gets its lower-cased Build.DISPLAY value.
            if (romVersion == null) {
                if (isXiaomi()) {
                    romVersion = SystemPropertyUtil.get("ro.build.version.incremental", "");
                } else if (isVivo()) {
                    romVersion = SystemPropertyUtil.get("ro.vivo.os.build.display.id", "");
                } else if (isOppo()) {
                    romVersion = SystemPropertyUtil.get("ro.build.version.opporom", "");
                } else if (isHuawei()) {
                    romVersion = SystemPropertyUtil.get("ro.build.version.emui", "");
                } else if (isLeeco()) {
                    romVersion = SystemPropertyUtil.get("ro.letv.release.version", "");
                } else if (isQiku()) {
                    romVersion = SystemPropertyUtil.get("ro.build.uiversion", "");
                } else if (isZte()) {
                    romVersion = SystemPropertyUtil.get("ro.build.MiFavor_version", "");
                } else if (isOneplus()) {
                    romVersion = SystemPropertyUtil.get("ro.rom.version", "");
                } else if (isNubia()) {
                    romVersion = SystemPropertyUtil.get("ro.build.rom.id", "");
                } else if ((isCoolpad()) || (isLenovo()) || (isMeizu()) || (isSamsung()));
                // the remaining vendors have no ROM property; the checks above only settle the vendor
                if ((TextUtils.isEmpty(romVersion)) && (TextUtils.isEmpty(romVersion = getDisplayId())))
                    romVersion = "unknown";
                // The property values are lower-cased here so they match the other getters, which
                // already return lower case.
                romVersion = romVersion.toLowerCase();
            }
            return romVersion;
        }

        @Override
        public boolean isQiku() {
            if (vendor == null)
                if (("qiku".equals(getBrand())) || ("qiku".equals(getManufacturer()))) {
                    vendor = "qiku";
                    return true;
                }
            return "qiku".equals(vendor);
        }

        @Override
        public boolean isCoolpad() {
            if (vendor == null)
                if (("coolpad".equals(getBrand())) || ("yulong".equals(getManufacturer()))) {
                    vendor = "coolpad";
                    return true;
                }
            return "coolpad".equals(vendor);
        }

        @Override
        public boolean isOneplus() {
            if (vendor == null)
                if (("oneplus".equals(getBrand())) || ("oneplus".equals(getManufacturer()))) {
                    vendor = "oneplus";
                    return true;
                }
            return "oneplus".equals(vendor);
        }

        @Override
        public boolean isXiaomi() {
            if (vendor == null)
                if (("xiaomi".equals(getBrand())) || ("xiaomi".equals(getManufacturer()))) {
                    vendor = "xiaomi";
                    return true;
                }
            return "xiaomi".equals(vendor);
        }
    }
