// Stand-in for the Realm annotation processor's generated accessor interface of ChatRequest (io.realm.ChatRequestRealmProxyInterface):
// the obfuscated accessors the model declares, as the model writes them.
package f.b;

import app.module.data.model.entity.chat.ChatBody;
import com.drarerix.modellib.data.model.ChatRequest_Chatcell;
import com.drarerix.modellib.data.model.ChatRequest_Guardian;
import com.drarerix.modellib.data.model.msg.SendMsgInfo;

public interface l_2 {
    String B2();
    void D0(String chatTop);
    ChatRequest_Guardian F0();
    void G0(String redpackNumDefaultDescribe);
    void I1(String redpackNumDouble);
    SendMsgInfo M0();
    ChatBody O3();
    String T2();
    String V3();
    String X0();
    void Y0(String redpackNumPlaceholder);
    void a(ChatRequest_Chatcell chatcell);
    void a(ChatRequest_Guardian guardian);
    void a(SendMsgInfo sendMsg);
    void a(ChatBody body);
    void d1(String redpackRemarkPlaceholder);
    void e0(String chatScreen);
    void i(String chatKey);
    void i0(String redpackNumDescribe);
    String i1();
    String i3();
    String j2();
    String m();
    ChatRequest_Chatcell n3();
    void p(int videoVerified);
    String q3();
    int s0();
    void u1(String chatPlaceholder);
    void v1(String redpackGoldnumPlaceholder);
    String v3();
    String x1();
    void y0(String chatTips);
}
