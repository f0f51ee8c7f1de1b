// Stand-in for the Tencent IM SDK (not served by any registry): a face (emoji) element carrying raw data.
package com.tencent;

public class TIMFaceElem extends TIMElem {

    private byte[] data = new byte[0];

    public TIMFaceElem() {
        super(TIMElemType.Face);
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }
}
