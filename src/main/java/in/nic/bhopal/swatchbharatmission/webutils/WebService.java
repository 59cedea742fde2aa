package in.nic.bhopal.swatchbharatmission.webutils;

public class WebService {

    /**
     * GET of the url, which carries its own query; the body, or null on failure.
     */
    public String callService(String url) {
        return new CommonWebService().callService(url, "GET", null);
    }
}
