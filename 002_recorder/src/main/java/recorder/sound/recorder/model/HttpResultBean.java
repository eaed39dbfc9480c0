/*
 * Holds a response envelope of an integer code, a message and an AdResult payload. The payload
 * carries an ad-enabled flag and a list of Isoreder entries, each holding one integer sdktype.
 */
package recorder.sound.recorder.model;

import java.io.Serializable;
import java.util.List;

public class HttpResultBean implements Serializable {
    private int code;
    private String Msg;
    private AdResult data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public AdResult getData() {
        return data;
    }

    public void setData(AdResult data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an HttpResultBean; its list stays null until
     * setIsOreder is called.
     */
    public static class AdResult implements Serializable {
        private List<Isoreder> isOreder;
        private boolean isopenad;

        public List<Isoreder> getIsOreder() {
            return isOreder;
        }

        public void setIsOreder(List<Isoreder> isOreder) {
            this.isOreder = isOreder;
        }


        public void setIsopenad(boolean isopenad) {
            this.isopenad = isopenad;
        }

        public boolean getIsopenad() {
            return isopenad;
        }
    }

    /**
     * Unlike AdResult, this is a non-static inner class, so each instance needs an enclosing
     * HttpResultBean.
     */
    public class Isoreder implements Serializable {
        private int sdktype;

        public void setSdktype(int sdktype) {
            this.sdktype = sdktype;
        }

        public int getSdktype() {
            return sdktype;
        }
    }
}
