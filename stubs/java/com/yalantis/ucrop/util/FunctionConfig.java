// Stand-in for the ucrop picture selector: the picker's options; the stand-in only uses how many files to hand over.
package com.yalantis.ucrop.util;

public class FunctionConfig {

    int maxSelectNum = 9;

    /**
     * Every setter here except setMaxSelectNum drops its argument, while the picker library
     * applies each option to its screens.
     */
    public void setType(int type) {
    }

    public void setCopyMode(int copyMode) {
    }

    public void setCompress(boolean compress) {
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setSelectMode(int selectMode) {
    }

    public void setShowCamera(boolean showCamera) {
    }

    public void setEnablePreview(boolean enablePreview) {
    }

    public void setEnableCrop(boolean enableCrop) {
    }

    public void setPreviewVideo(boolean previewVideo) {
    }

    public void setCropW(int cropW) {
    }

    public void setCropH(int cropH) {
    }

    public void setRecordVideoDefinition(int definition) {
    }

    public void setRecordVideoSecond(int second) {
    }

    public void setCheckNumMode(boolean checkNumMode) {
    }

    public void setPreviewColor(int color) {
    }

    public void setCompleteColor(int color) {
    }

    public void setPreviewBottomBgColor(int color) {
    }

    public void setBottomBgColor(int color) {
    }

    public void setThemeStyle(int color) {
    }
}
