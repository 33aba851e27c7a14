package com.talbetix.zn;

public final class R {
    public static final class attr {
        public static final int GH_APPKEY=0x7f010000;
    }
    public static final class color {
        public static final int activity_bg=0x7f04000c;
        public static final int background=0x7f040007;
        public static final int blue=0x7f040002;
        public static final int divider=0x7f04000d;
        public static final int gray=0x7f040005;
        public static final int green=0x7f040003;
        public static final int net_blue=0x7f040009;
        public static final int net_text_disabled=0x7f04000b;
        public static final int orange=0x7f040006;
        public static final int red=0x7f040001;
        public static final int title_bg=0x7f04000a;
        public static final int transparent=0x7f040008;
        public static final int white=0x7f040004;
        public static final int yellow=0x7f040000;
    }
    public static final class dimen {
        public static final int advertHeight=0x7f050018;
        public static final int albumList_textSize=0x7f05000b;
        public static final int album_title_left=0x7f050008;
        public static final int album_title_textSize=0x7f05000a;
        public static final int album_title_text_left=0x7f050009;
        public static final int album_title_top=0x7f050007;
        public static final int bannerList_icoRight=0x7f050005;
        public static final int bannerList_imageHeight=0x7f050015;
        public static final int bannerList_imageWidth=0x7f050014;
        public static final int bannerList_loadTextSize=0x7f050002;
        public static final int bannerList_textLeft=0x7f050004;
        public static final int bannerList_textSize=0x7f050003;
        public static final int bannerList_title_textSize=0x7f050006;
        public static final int home_list_title_left=0x7f050000;
        public static final int home_title_textSize=0x7f050001;
        public static final int myList_textLeft=0x7f05000f;
        public static final int myList_textSize=0x7f050013;
        public static final int my_title_left=0x7f05000d;
        public static final int my_title_text_left=0x7f05000e;
        public static final int my_title_top=0x7f05000c;
        public static final int mymeitu_lsit_imageHeight=0x7f050017;
        public static final int mymeitu_lsit_imageWidth=0x7f050016;
        public static final int mymeitu_title_size=0x7f050012;
        public static final int show_title_size=0x7f050011;
        public static final int text_size=0x7f050010;
    }
    public static final class drawable {
        public static final int album_loading=0x7f020000;
        public static final int app_list_count_bg=0x7f020001;
        public static final int bg=0x7f020002;
        public static final int btn_divider=0x7f020003;
        public static final int checkbox_checked=0x7f020004;
        public static final int checkbox_unchecked=0x7f020005;
        public static final int help=0x7f020006;
        public static final int home_bg=0x7f020007;
        public static final int home_center_bg=0x7f020008;
        public static final int home_list_bg=0x7f020009;
        public static final int home_title_bg=0x7f02000a;
        public static final int ico_left=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int icon1=0x7f02000d;
        public static final int list_divider=0x7f02000e;
        public static final int login_bg=0x7f02000f;
        public static final int login_dl=0x7f020010;
        public static final int login_mm=0x7f020011;
        public static final int login_yhm=0x7f020012;
        public static final int main_btn_focus=0x7f020013;
        public static final int main_btn_focus_bmp=0x7f020014;
        public static final int main_btn_normal=0x7f020015;
        public static final int main_btn_normal_bmp=0x7f020016;
        public static final int net_btn_bg=0x7f020017;
        public static final int next=0x7f020018;
        public static final int next_buttton=0x7f020019;
        public static final int next_pressed=0x7f02001a;
        public static final int point_black=0x7f02001b;
        public static final int prev=0x7f02001c;
        public static final int prev_buttton=0x7f02001d;
        public static final int prev_pressed=0x7f02001e;
        public static final int save=0x7f02001f;
        public static final int save_buttton=0x7f020020;
        public static final int save_pressed=0x7f020021;
        public static final int selector_checkbox=0x7f020022;
        public static final int selector_list_item=0x7f020023;
        public static final int selector_txt=0x7f020024;
    }
    public static final class id {
        public static final int AdLinearLayout_imgpane=0x7f080025;
        public static final int adLayout=0x7f08000e;
        public static final int appName=0x7f080009;
        public static final int bannerList_image=0x7f080004;
        public static final int bannerList_rightImage=0x7f080006;
        public static final int bannerList_text=0x7f080005;
        public static final int btn_mag=0x7f08001d;
        public static final int btn_net=0x7f08001f;
        public static final int divider_button=0x7f08001e;
        public static final int empty_app_list=0x7f080021;
        public static final int file_main_title=0x7f08000b;
        public static final int file_subtitle=0x7f08000c;
        public static final int grid_item=0x7f080007;
        public static final int home_bannerList=0x7f080011;
        public static final int home_centerText=0x7f080010;
        public static final int home_coverflow=0x7f08000f;
        public static final int home_loadingText=0x7f080012;
        public static final int icon=0x7f080008;
        public static final int list_text2=0x7f08000a;
        public static final int logo=0x7f080013;
        public static final int main_bannerList=0x7f080020;
        public static final int main_title=0x7f080001;
        public static final int mygallery=0x7f080015;
        public static final int progressbar=0x7f080029;
        public static final int pwd1=0x7f080017;
        public static final int pwd2=0x7f080019;
        public static final int pwd_first=0x7f080018;
        public static final int pwd_second=0x7f08001a;
        public static final int pwdhint=0x7f080016;
        public static final int runningAppsBtn=0x7f08001c;
        public static final int runningapps_inf=0x7f080000;
        public static final int runningapps_inf_divider=0x7f080003;
        public static final int slide_image=0x7f080024;
        public static final int slide_next=0x7f080028;
        public static final int slide_prev=0x7f080026;
        public static final int slide_save=0x7f080027;
        public static final int submitButton=0x7f08001b;
        public static final int subtitle=0x7f080002;
        public static final int switcher=0x7f080014;
        public static final int text1=0x7f080023;
        public static final int view_contents=0x7f08000d;
        public static final int vw1=0x7f080022;
    }
    public static final class layout {
        public static final int articallist=0x7f030000;
        public static final int banner_list=0x7f030001;
        public static final int catalog_item=0x7f030002;
        public static final int filebrowser=0x7f030003;
        public static final int home=0x7f030004;
        public static final int image=0x7f030005;
        public static final int login=0x7f030006;
        public static final int main=0x7f030007;
        public static final int row=0x7f030008;
        public static final int slide=0x7f030009;
    }
    public static final class string {
        public static final int app_name=0x7f060004;
        public static final int app_traffic_clear=0x7f06001b;
        public static final int app_traffic_no_data=0x7f06001a;
        public static final int confirm=0x7f060013;
        public static final int gallery_root=0x7f060009;
        public static final int hello=0x7f060000;
        public static final int home_list_title=0x7f060005;
        public static final int ispass=0x7f06000c;
        public static final int kill_marked_pid=0x7f06001e;
        public static final int loading=0x7f060006;
        public static final int loadingBanner=0x7f060007;
        public static final int net_load_failed=0x7f060020;
        public static final int net_traffic_label_traffic_list=0x7f060019;
        public static final int pass_word=0x7f06000b;
        public static final int pwd_first_hint=0x7f06000e;
        public static final int pwd_is_wrong=0x7f060014;
        public static final int pwd_not_consistant=0x7f060010;
        public static final int pwd_not_exsit=0x7f060011;
        public static final int pwd_second_hint=0x7f06000f;
        public static final int sd_dir=0x7f060001;
        public static final int sdcarderror=0x7f060008;
        public static final int security_list_empty=0x7f06001f;
        public static final int server_addr=0x7f060002;
        public static final int server_index=0x7f060003;
        public static final int submit=0x7f06000d;
        public static final int subtitle=0x7f060017;
        public static final int subtitle_net=0x7f060018;
        public static final int sys_apps=0x7f06001c;
        public static final int sys_pwd=0x7f060012;
        public static final int use_default=0x7f06001d;
        public static final int welcome=0x7f06000a;
        public static final int welcome_enter=0x7f060016;
        public static final int welcome_first=0x7f060015;
    }
    public static final class style {
        public static final int activity_title=0x7f070003;
        public static final int list_item=0x7f070000;
        public static final int list_item_txt_bottom_line=0x7f070002;
        public static final int list_item_txt_top_line=0x7f070001;
        public static final int traffic_main_bottom_bar_btn=0x7f070005;
        public static final int traffic_main_bottom_bar_layout=0x7f070004;
    }
    public static final class styleable {
        public static final int[] Gallery = {
            0x0101004c
        };
        public static final int Gallery_android_galleryItemBackground = 0;
        public static final int[] GuoheAdLayout = {
            0x7f010000
        };
        public static final int GuoheAdLayout_GH_APPKEY = 0;
    };
}
