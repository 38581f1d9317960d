// Stand-in for the Realm annotation processor's generated accessor interface of SendMsgInfo (io.realm.SendMsgInfoRealmProxyInterface):
// the obfuscated accessors the model declares, as the model writes them.
package f.b;

import com.drarerix.modellib.data.model.ButtonInfo;
import io.realm.RealmList;

public interface p3 {
    String A();
    RealmList E3();
    int G0();
    ButtonInfo Q();
    void a(ButtonInfo button);
    void e(int allowed);
    int l0();
    void q(String content);
    void s(int limit);
    void s(RealmList buttons);
}
