package ixrodex.dict;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int best=0x7f020000;
        public static final int icon=0x7f020001;
    }
    public static final class id {
        public static final int aboutboxLayout1=0x7f060000;
        public static final int button1=0x7f06000f;
        public static final int editText1=0x7f060010;
        public static final int editText2=0x7f06000d;
        public static final int editText3=0x7f06000b;
        public static final int item1=0x7f060013;
        public static final int linearLayout1=0x7f060004;
        public static final int linearLayout2=0x7f06000e;
        public static final int listView1=0x7f060011;
        public static final int radio0=0x7f060006;
        public static final int radio1=0x7f060007;
        public static final int radio2=0x7f060008;
        public static final int radioGroup1=0x7f060005;
        public static final int spinnerColumn=0x7f060003;
        public static final int spinnerXuanShang=0x7f060009;
        public static final int textView1=0x7f060002;
        public static final int textView2=0x7f060001;
        public static final int textView3=0x7f06000c;
        public static final int textView4=0x7f06000a;
        public static final int webView1=0x7f060012;
    }
    public static final class layout {
        public static final int aboubox=0x7f030000;
        public static final int goubi2=0x7f030001;
        public static final int layoutask=0x7f030002;
        public static final int main=0x7f030003;
    }
    public static final class menu {
        public static final int mrutopictype=0x7f050000;
    }
    public static final class string {
        public static final int TopicBiaoti=0x7f04000d;
        public static final int TopicInsertPic=0x7f04000e;
        public static final int TopicLanMu=0x7f04000a;
        public static final int TopicLeiXing=0x7f04000b;
        public static final int TopicNeiRong=0x7f04000c;
        public static final int TopicTypeXuanShang=0x7f040007;
        public static final int TopicTypeYuanChuang=0x7f040008;
        public static final int TopicTypeZhuanZai=0x7f040009;
        public static final int TxtBtnSearch=0x7f040002;
        public static final int Version=0x7f040005;
        public static final int aboutstr=0x7f040006;
        public static final int app_name=0x7f040001;
        public static final int appName=0x7f040004;
        public static final int hello=0x7f040000;
        public static final int txtBtnSearch=0x7f040003;
    }
}
