/*
 * Callback contract that the download services use to report a start, a success with its parsed
 * result, or a failure; DATA_DOWNLOAD_FAIL_MSG is their shared default error text.
 */
package in.nic.bhopal.swatchbharatmission.services;

import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;

public interface DataDownloadStatus {
    public final String DATA_DOWNLOAD_FAIL_MSG = "डाटा डाउनलोड बली त्रुटि आई है , कृपया थोड़ी देर बाद कोशिश करें";

    public void started(String startMsg, EnumUtil.ApiTask apiTask);

    public void completed(Object responseObject, EnumUtil.ApiTask apiTask);

    public void error(String errorMsg);
}
