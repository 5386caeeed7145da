package com.talrivik.lz.utils;

public class VaUpdateImg {
    public int version_id;
    public String version_name;
    public String background_img_url;
    public String package_name;
    public String update_destricption;

    public VaUpdateImg(int versionId, String versionName, String backgroundImgUrl, String packageName, String updateDestricption) {
        version_id = versionId;
        version_name = versionName;
        background_img_url = backgroundImgUrl;
        package_name = packageName;
        update_destricption = updateDestricption;
    }

    public int getVersion_id() {
        return version_id;
    }

    public void setVersion_id(int version_id) {
        this.version_id = version_id;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getBackground_img_url() {
        return background_img_url;
    }

    public void setBackground_img_url(String background_img_url) {
        this.background_img_url = background_img_url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getUpdate_destricption() {
        return update_destricption;
    }

    public void setUpdate_destricption(String update_destricption) {
        this.update_destricption = update_destricption;
    }

    @Override
    public String toString() {
        return "VaUpdateImg{" +
                "version_id=" + version_id +
                ", version_name='" + version_name + '\'' +
                ", background_img_url='" + background_img_url + '\'' +
                ", package_name='" + package_name + '\'' +
                ", update_destricption='" + update_destricption + '\'' +
                '}';
    }
}
