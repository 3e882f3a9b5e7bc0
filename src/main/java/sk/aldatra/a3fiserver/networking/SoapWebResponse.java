package sk.aldatra.a3fiserver.networking;

/**
 * The eKasa web service's error part of a fiscal server response: its code, text and detail. Any
 * of them may be null when the service did not send it.
 */
public class SoapWebResponse {
    private Integer ekasaErrorCode;
    private String ekasaErrorText;
    private String ekasaErrorDetail;

    public Integer getEkasaErrorCode() {
        return ekasaErrorCode;
    }

    public void setEkasaErrorCode(Integer ekasaErrorCode) {
        this.ekasaErrorCode = ekasaErrorCode;
    }

    public String getEkasaErrorText() {
        return ekasaErrorText;
    }

    public void setEkasaErrorText(String ekasaErrorText) {
        this.ekasaErrorText = ekasaErrorText;
    }

    public String getEkasaErrorDetail() {
        return ekasaErrorDetail;
    }

    public void setEkasaErrorDetail(String ekasaErrorDetail) {
        this.ekasaErrorDetail = ekasaErrorDetail;
    }

    @Override
    public String toString() {
        return "SoapWebResponse{" +
                "ekasaErrorCode=" + ekasaErrorCode +
                ", ekasaErrorText=" + ekasaErrorText +
                ", ekasaErrorDetail=" + ekasaErrorDetail +
                '}';
    }
}
