package app.ultimate.callrecoder;

public final class R {
    public static final class anim {
        public static final int inleft=0x7f040000;
        public static final int outright=0x7f040001;
        public static final int splash_anim=0x7f040002;
    }
    public static final class array {
        public static final int CountryCodes=0x7f070001;
        public static final int speed_arrays=0x7f070000;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int call=0x7f020002;
        public static final int check_drawable=0x7f020003;
        public static final int chkbox_selected=0x7f020004;
        public static final int chkbox_unselect=0x7f020005;
        public static final int close=0x7f020006;
        public static final int delete=0x7f020007;
        public static final int dropdownn_bar=0x7f020008;
        public static final int ex_no=0x7f020009;
        public static final int ex_rate_us=0x7f02000a;
        public static final int ex_yes=0x7f02000b;
        public static final int favourite=0x7f02000c;
        public static final int favourite_hover=0x7f02000d;
        public static final int favourite_iconj=0x7f02000e;
        public static final int help=0x7f02000f;
        public static final int help_hover=0x7f020010;
        public static final int help_selector=0x7f020011;
        public static final int ic_launcher=0x7f020012;
        public static final int incoming=0x7f020013;
        public static final int message=0x7f020014;
        public static final int outgoing=0x7f020015;
        public static final int play=0x7f020016;
        public static final int privacy=0x7f020017;
        public static final int privacy_hover=0x7f020018;
        public static final int privacy_selector=0x7f020019;
        public static final int promp_boxs=0x7f02001a;
        public static final int recorded=0x7f02001b;
        public static final int recorded_hover=0x7f02001c;
        public static final int seprator=0x7f02001d;
        public static final int setting_selector=0x7f02001e;
        public static final int settings=0x7f02001f;
        public static final int settings_hover=0x7f020020;
        public static final int share=0x7f020021;
        public static final int share_hover=0x7f020022;
        public static final int share_icon=0x7f020023;
        public static final int share_selector=0x7f020024;
        public static final int show_recording=0x7f020025;
        public static final int show_recording_hover=0x7f020026;
        public static final int show_recording_selector=0x7f020027;
        public static final int splash=0x7f020028;
        public static final int start_recording=0x7f020029;
        public static final int start_stop_selector=0x7f02002a;
        public static final int stop_recording=0x7f02002b;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f0a0032;
        public static final int LinearLayout_app=0x7f0a000f;
        public static final int LinearLayout_bottom=0x7f0a000b;
        public static final int LinearLayout_lower=0x7f0a000c;
        public static final int LinearLayout_top=0x7f0a0006;
        public static final int LinearLayout_upper=0x7f0a0007;
        public static final int RelativeLayout02=0x7f0a0005;
        public static final int TextView_help=0x7f0a001d;
        public static final int action_settings=0x7f0a003f;
        public static final int adViewContainer=0x7f0a000d;
        public static final int bg=0x7f0a0034;
        public static final int body=0x7f0a0035;
        public static final int callDurationText=0x7f0a0002;
        public static final int callTimeText=0x7f0a0004;
        public static final int callerNameText=0x7f0a0001;
        public static final int callerNumberText=0x7f0a0003;
        public static final int checkBoxRecordAllCalls=0x7f0a0026;
        public static final int checkBoxRecordIncoming=0x7f0a0029;
        public static final int checkBoxRecordOutgoing=0x7f0a002c;
        public static final int closebutton=0x7f0a003e;
        public static final int deleteRecordingsText=0x7f0a002e;
        public static final int exit=0x7f0a0036;
        public static final int exit_cancel=0x7f0a0038;
        public static final int headingTop=0x7f0a001c;
        public static final int helpButton=0x7f0a0021;
        public static final int imageView1=0x7f0a0013;
        public static final int imageViewCallingType=0x7f0a0000;
        public static final int interstital_framelayout=0x7f0a003c;
        public static final int interstital_webView_internal=0x7f0a000a;
        public static final int linearLayout1=0x7f0a0033;
        public static final int linearLayoutCall=0x7f0a0017;
        public static final int linearLayoutDelete=0x7f0a0015;
        public static final int linearLayoutFavorite=0x7f0a0019;
        public static final int linearLayoutMessage=0x7f0a0018;
        public static final int linearLayoutPlay=0x7f0a0012;
        public static final int linearLayoutShare=0x7f0a0016;
        public static final int ll=0x7f0a0011;
        public static final int ll1=0x7f0a001b;
        public static final int ll2=0x7f0a0024;
        public static final int ll3=0x7f0a0027;
        public static final int ll4=0x7f0a002a;
        public static final int ll5=0x7f0a002d;
        public static final int play_file_list=0x7f0a0010;
        public static final int privacyButton=0x7f0a0022;
        public static final int privacy_scroll=0x7f0a0039;
        public static final int privacyaccept=0x7f0a003b;
        public static final int privacyweb=0x7f0a003a;
        public static final int rateus=0x7f0a0037;
        public static final int recordAllCallsText=0x7f0a0025;
        public static final int recordIncomingText=0x7f0a0028;
        public static final int recordOutgoingText=0x7f0a002b;
        public static final int settingButton=0x7f0a0020;
        public static final int shareButton=0x7f0a0023;
        public static final int showRecordingButton=0x7f0a001f;
        public static final int spinnerDeleteRecordings=0x7f0a002f;
        public static final int spinnerText=0x7f0a0031;
        public static final int startStopRec=0x7f0a001e;
        public static final int textView1=0x7f0a0014;
        public static final int textViewDeleteRecordings=0x7f0a0030;
        public static final int textViewFavorite=0x7f0a001a;
        public static final int webView_internal=0x7f0a0009;
        public static final int webView_lower=0x7f0a000e;
        public static final int webView_upper=0x7f0a0008;
        public static final int webView_intertital=0x7f0a003d;
    }
    public static final class layout {
        public static final int activity_callerdetail=0x7f030000;
        public static final int activity_calllogs=0x7f030001;
        public static final int activity_dialogwindow=0x7f030002;
        public static final int activity_help=0x7f030003;
        public static final int activity_home=0x7f030004;
        public static final int activity_setting=0x7f030005;
        public static final int activity_settingspinner=0x7f030006;
        public static final int activity_showrecording=0x7f030007;
        public static final int activity_splash=0x7f030008;
        public static final int exitdialog=0x7f030009;
        public static final int privacy_dialog=0x7f03000a;
        public static final int privacypolicy=0x7f03000b;
        public static final int vertical_layout=0x7f03000c;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
        public static final int selectDuration=0x7f060003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int DialogAnimation=0x7f080002;
        public static final int customDialog=0x7f080003;
    }
}
