/*
 * Aggregates the remotely delivered face configuration: six section objects, an array of
 * per-device settings and two int values. Every field starts with a default (a fresh section
 * instance, an empty array, env 0, ui 991), so getters return non-null until a setter is handed
 * null. Getters and setters pass references directly, so a caller that changes a returned section
 * or array changes this config as well.
 */
package app.face.config;

import app.config.remote.AlgorithmConfig;
import app.config.remote.CollectConfig;
import app.config.remote.FaceTipsConfig;
import app.config.remote.NaviConfig;
import app.config.remote.SceneEnvConfig;
import app.config.remote.UploadConfig;
import app.util.DeviceSettingsFormatter;

public class FaceRemoteConfig {

    private SceneEnvConfig sceneEnv = new SceneEnvConfig();
    private NaviConfig navi = new NaviConfig();
    private CollectConfig collect = new CollectConfig();
    private UploadConfig upload = new UploadConfig();
    private AlgorithmConfig algorithm = new AlgorithmConfig();
    private FaceTipsConfig faceTips = new FaceTipsConfig();
    /**
     * Empty rather than null, so code iterating the array needs no null check unless
     * setDeviceSettings has stored null.
     */
    private DeviceSetting[] deviceSettings = new DeviceSetting[0];
    private int env = 0;
    private int ui = 991;

    public AlgorithmConfig getAlgorithm() {
        return algorithm;
    }

    public CollectConfig getCollect() {
        return collect;
    }

    public DeviceSetting[] getDeviceSettings() {
        return deviceSettings;
    }

    public int getEnv() {
        return env;
    }

    public FaceTipsConfig getFaceTips() {
        return faceTips;
    }

    public NaviConfig getNavi() {
        return navi;
    }

    public SceneEnvConfig getSceneEnv() {
        return sceneEnv;
    }

    public int getUi() {
        return ui;
    }

    public UploadConfig getUpload() {
        return upload;
    }

    public void setAlgorithm(AlgorithmConfig algorithm) {
        this.algorithm = algorithm;
    }

    public void setCollect(CollectConfig collect) {
        this.collect = collect;
    }

    public void setDeviceSettings(DeviceSetting[] deviceSettings) {
        this.deviceSettings = deviceSettings;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public void setFaceTips(FaceTipsConfig faceTips) {
        this.faceTips = faceTips;
    }

    public void setNavi(NaviConfig navi) {
        this.navi = navi;
    }

    public void setSceneEnv(SceneEnvConfig sceneEnv) {
        this.sceneEnv = sceneEnv;
    }

    public void setUi(int ui) {
        this.ui = ui;
    }

    public void setUpload(UploadConfig upload) {
        this.upload = upload;
    }

    @Override
    public String toString() {
        // The array goes through DeviceSettingsFormatter because an array's own toString prints
        // only its type and hash; note the collect section is labelled coll in this output.
        return "FaceRemoteConfig{" +
                "sceneEnv=" + sceneEnv +
                ", navi=" + navi +
                ", coll=" + collect +
                ", upload=" + upload +
                ", algorithm=" + algorithm +
                ", faceTips=" + faceTips +
                ", deviceSettings=" + DeviceSettingsFormatter.format(deviceSettings) +
                ", env=" + env +
                ", ui=" + ui +
                '}';
    }
}
