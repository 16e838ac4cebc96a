package beans;

// What a sender may still send through one pipe this month (status "1" = the pipe is open).
public class LimitBean {

    private String pipe;
    private String status;
    private String limit;

    public String getStatus() {
        return status;
    }

    public String getLimit() {
        return limit;
    }
}
