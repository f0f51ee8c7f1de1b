// Stand-in for the Tencent IM SDK (not served by any registry): an image element: the picked file, offered in every size.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private int level;

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    /**
     * The level is stored but never used; the real SDK compresses the image by it.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public List<TIMImage> getImageList() {
        List<TIMImage> images = new ArrayList<>();
        for (TIMImageType type : TIMImageType.values()) {
            images.add(new TIMImage(type, path));
        }
        return images;
    }
}
