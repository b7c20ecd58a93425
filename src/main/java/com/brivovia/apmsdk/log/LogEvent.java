/*
 * Holds one log record, filled through setters and read back through getters. Nothing is checked
 * or defaulted: string fields stay null and logLevel stays 0 until set, so readers must tolerate
 * nulls. It does no formatting itself; LogFormatter.format(LogContext, LogEvent) takes it as the
 * single-event input.
 */
package com.brivovia.apmsdk.log;

public class LogEvent {

    private String className;

    private String code;

    private int logLevel;

    private String logTime;

    private String detail;

    private String msg;

    private String network;

    private String gameId;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
