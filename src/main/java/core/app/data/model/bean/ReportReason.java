package core.app.data.model.bean;

import java.util.Arrays;
import java.util.List;

/**
 * A reason a user can be reported for; code is the report type sent to the server, the name
 * is what the choice list shows.
 */
public class ReportReason {
    public final int code;
    public final String name;

    public ReportReason(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public static List<ReportReason> list() {
        return Arrays.asList(new ReportReason(1, "色情低俗"), new ReportReason(2, "广告骚扰"),
                new ReportReason(3, "政治敏感"), new ReportReason(4, "欺诈骗钱"), new ReportReason(5, "其他"));
    }

    public static List<ReportReason> getReasons() {
        return list();
    }

    @Override
    public String toString() {
        return name;
    }
}
