/*
 * Serializable log record for a module step: the request URL, its parameters, an int result, a
 * description, a remark and an action time. The three Set methods differ only in the module name
 * they stamp. Each fills in the module id, module name and action time on the logger passed in and
 * appends it to the list stored under "errorloger" in the error-log preferences. It then clears
 * that store and writes the grown list back. They act on their argument, not on this instance, so
 * any ErrorLogger can record another.
 */
package com.selvono.android.common.model.entity;

import com.selvono.android.common.utils.PrefsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class ErrorLogger implements Serializable {

    private static final long serialVersionUID = 1L;
    int ModuleId;
    String ModuleName;
    String Step;
    String RequestUrl;
    String RequestParameter;
    int RequestResult;
    String ResultDescription;
    String Remark;
    /**
     * Held as a String of whole epoch seconds, as the Set methods write it.
     */
    String ActionTime;

    /**
     * @return the actionTime
     */
    public String getActionTime() {
        return ActionTime;
    }

    /**
     * @param actionTime
     *            the actionTime to set
     */
    public void setActionTime(String actionTime) {
        ActionTime = actionTime;
    }

    /**
     * @return the moduleId
     */
    public int getModuleId() {
        return ModuleId;
    }

    /**
     * @param moduleId
     *            the moduleId to set
     */
    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    /**
     * @return the moduleName
     */
    public String getModuleName() {
        return ModuleName;
    }

    /**
     * @param moduleName
     *            the moduleName to set
     */
    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }

    /**
     * @return the step
     */
    public String getStep() {
        return Step;
    }

    /**
     * @param step
     *            the step to set
     */
    public void setStep(String step) {
        Step = step;
    }

    /**
     * @return the requestUrl
     */
    public String getRequestUrl() {
        return RequestUrl;
    }

    /**
     * @param requestUrl
     *            the requestUrl to set
     */
    public void setRequestUrl(String requestUrl) {
        RequestUrl = requestUrl;
    }

    /**
     * @return the requestParameter
     */
    public String getRequestParameter() {
        return RequestParameter;
    }

    /**
     * @param requestParameter
     *            the requestParameter to set
     */
    public void setRequestParameter(String requestParameter) {
        RequestParameter = requestParameter;
    }

    /**
     * @return the requestResult
     */
    public int getRequestResult() {
        return RequestResult;
    }

    /**
     * @param requestResult
     *            the requestResult to set
     */
    public void setRequestResult(int requestResult) {
        RequestResult = requestResult;
    }

    /**
     * @return the resultDescription
     */
    public String getResultDescription() {
        return ResultDescription;
    }

    /**
     * @param resultDescription
     *            the resultDescription to set
     */
    public void setResultDescription(String resultDescription) {
        ResultDescription = resultDescription;
    }

    /**
     * @return the remark
     */
    public String getRemark() {
        return Remark;
    }

    /**
     * @param remark
     *            the remark to set
     */
    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Lists every field in declaration order; no field is null-checked, so unset strings print as
     * null.
     */
    @Override
    public String toString() {
        return "ErrorLogger [ModuleId=" + ModuleId + ", ModuleName="
                + ModuleName + ", Step=" + Step + ", RequestUrl=" + RequestUrl
                + ", RequestParameter=" + RequestParameter + ", RequestResult="
                + RequestResult + ", ResultDescription=" + ResultDescription
                + ", Remark=" + Remark + ", ActionTime=" + ActionTime + "]";
    }

    /**
     * 写入注册登录信息到本地
     * 
     * @param logger
     */
    public void SetErrorLogger(ErrorLogger logger) {
        // Stamps the argument, not this instance; the argument must be non-null or the first
        // setter call throws.
        Calendar c = Calendar.getInstance();
        long currentTime = c.getTimeInMillis();
        // The module id comes from the shared preferences under ModuleId, with 1 passed as the
        // fallback; the stored value must be an Integer for the cast to hold.
        int ModuleId = (Integer) PrefsManager.getInstance().getSharePrefs()
                .get("ModuleId", 1);
        logger.setModuleName("注册登录模块");
        logger.setModuleId(ModuleId);
        // Converts milliseconds to seconds by integer division, dropping the remainder:
        // 1700000000999 ms becomes "1700000000".
        logger.setActionTime("" + (currentTime / 1000));
        @SuppressWarnings("unchecked")
        ArrayList<ErrorLogger> list = (ArrayList<ErrorLogger>) PrefsManager.getInstance().getErrorLogPrefs().get("errorloger");
        // On first use no list is stored yet, so a new empty one starts the log.
        if (list == null) {
            list = new ArrayList<ErrorLogger>();
        }
        // Duplicates are not filtered; recording the same logger twice adds it twice.
        list.add(logger);
        // Clearing wipes every key in the error-log store, so after the put only the errorloger
        // list remains there.
        PrefsManager.getInstance().getErrorLogPrefs().clear();
        PrefsManager.getInstance().getErrorLogPrefs().put("errorloger", list);
    }

    /**
     * 写入发帖信息到本地
     * 
     * @param logger
     */
    public void SetErrorLoggerpost(ErrorLogger logger) {
        // Same flow as SetErrorLogger, stamped with the posting module name instead.
        Calendar c = Calendar.getInstance();
        long currentTime = c.getTimeInMillis();
        int ModuleId = (Integer) PrefsManager.getInstance().getSharePrefs()
                .get("ModuleId", 1);
        logger.setModuleName("发帖");
        logger.setModuleId(ModuleId);
        logger.setActionTime("" + (currentTime / 1000));
        @SuppressWarnings("unchecked")
        ArrayList<ErrorLogger> list = (ArrayList<ErrorLogger>) PrefsManager.getInstance().getErrorLogPrefs().get("errorloger");
        if (list == null) {
            list = new ArrayList<ErrorLogger>();
        }
        list.add(logger);
        PrefsManager.getInstance().getErrorLogPrefs().clear();
        PrefsManager.getInstance().getErrorLogPrefs().put("errorloger", list);
    }

    /**
     * 写入分享信息到本地
     * 
     * @param logger
     */
    public void SetErrorLoggershare(ErrorLogger logger) {
        // Same flow again, stamped with the sharing module name.
        Calendar c = Calendar.getInstance();
        long currentTime = c.getTimeInMillis();
        int ModuleId = (Integer) PrefsManager.getInstance().getSharePrefs()
                .get("ModuleId", 1);
        logger.setModuleName("分享");
        logger.setModuleId(ModuleId);
        logger.setActionTime("" + (currentTime / 1000));
        @SuppressWarnings("unchecked")
        ArrayList<ErrorLogger> list = (ArrayList<ErrorLogger>) PrefsManager.getInstance().getErrorLogPrefs().get("errorloger");
        if (list == null) {
            list = new ArrayList<ErrorLogger>();
        }
        list.add(logger);
        PrefsManager.getInstance().getErrorLogPrefs().clear();
        PrefsManager.getInstance().getErrorLogPrefs().put("errorloger", list);
    }

    /**
     * Empty inner class; because it is non-static, creating one needs an enclosing ErrorLogger
     * instance.
     */
    public class Header {

    }
}
