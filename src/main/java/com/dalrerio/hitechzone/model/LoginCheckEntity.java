/*
 * Holds the result of a login check: whether the session is valid, a launcher address, the
 * remaining validity, an exit code and a message.
 */
package com.dalrerio.hitechzone.model;

public class LoginCheckEntity {

    /**
     * SUCCESS : true
     * LAUNCHER : 203.0.113.10:9000/UMCAPP//
     * TIMELONG : 1000000
     * EXITCODE : 2034
     * DESC : login successfully
     */

    private boolean SUCCESS;
    private String LAUNCHER;
    /**
     * Stored as an int, so the largest value is 2147483647. Read as milliseconds, that is about
     * 24.8 days, and the sample value 1000000 is 1000 seconds.
     */
    private int TIMELONG;
    private int EXITCODE;
    private String DESC;

    /**
     * 登录状态, true 已登录, false 未登录
     * @return
     */
    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public String getLAUNCHER() {
        return LAUNCHER;
    }

    public void setLAUNCHER(String LAUNCHER) {
        this.LAUNCHER = LAUNCHER;
    }

    /**
     * 剩余有效期（毫秒）
     * @return
     */
    public int getTIMELONG() {
        return TIMELONG;
    }

    public void setTIMELONG(int TIMELONG) {
        this.TIMELONG = TIMELONG;
    }

    /**
     * 个人用户注册审核/登入登录检查/异常退出码
     * @return
     */
    public int getEXITCODE() {
        return EXITCODE;
    }

    public void setEXITCODE(int EXITCODE) {
        this.EXITCODE = EXITCODE;
    }

    /**
     * 提示语句
     * @return
     */
    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }
}
