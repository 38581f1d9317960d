package com.netease.nimlib.sdk.mixpush;

/** Stand-in for the IM SDK's vendor push settings (kept, not used: there is no push channel). */
public class MixPushConfig {
    public String xmAppId, xmAppKey, xmCertificateName;
    public String hwAppId, hwCertificateName;
    public String mzAppId, mzAppKey, mzCertificateName;
    public String oppoAppId, oppoAppKey, oppoAppSercet, oppoCertificateName;
    public String vivoCertificateName;
}
