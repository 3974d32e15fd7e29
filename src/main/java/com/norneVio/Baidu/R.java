package com.norneVio.Baidu;

public final class R {
    
    
    
    public final static class color
    {
        
        public static final int action_bn_text_color=1879441408;
        
        
        public static final int colorAccent=1879441411;
        
        
        public static final int colorPrimary=1879441412;
        
        
        public static final int colorPrimaryDark=1879441413;
        
        
        public static final int desc_color=1879441414;
        
        
        public static final int resource_item_other_selector=1879441427;
        
        
        public static final int resource_item_title_color=2131361871;
        
        
        public static final int resource_item_title_selector=1879441428;
        
        
        public static final int color_selector=2131361819;
        
        
        public static final int text_small=2131361891;
        
        
        public static final int title_color=2131361892;
        
        
        public static final int white=2131361905;
        
    }
    public final static class drawable
    {
        
        
        public static final int background_circle=1879244802;
        
        
        public static final int background_rect=1879244803;
        
        
        public static final int bg_guanggao_vigame=1879244804;
        
        
        public static final int bg_plaque_vigame=1879244805;
        
        
        public static final int bg_splash_vigame_1=1879244806;
        
        
        public static final int bg_splash_vigame_2=1879244807;
        
        
        public static final int close_icon=1879244808;
        
        
        public static final int divid_line=2130837609;
        
        
        public static final int guanggao_logo=1879244845;
        
        
        public static final int list_item_selector=1879244846;
        
        
        public static final int software_icon_bg=1879244848;
        
        
        public static final int vigame_baidu_guanggao=1879244918;
        
        
        public static final int vigame_button_download=1879244919;
        
    }
    public final static class id
    {
        
        public static final int app_category_size=1879703554;
        
        public static final int app_desc=1879703555;
        
        public static final int app_icon=1879703556;
        
        public static final int app_title=1879703557;
        
        public static final int button=1879703566;
        
        

        public static final int button_block=1879703567;
        
        
        public static final int channel=1879703568;
        
        
        public static final int close=1879703569;
        
        
        public static final int divid_line_id=1879703575;
        
        
        public static final int fload_id=1879703586;
        
        
        public static final int h_button_state=1879703588;
        
        
        public static final int h_ratingbar=1879703589;
        
        
        public static final int img_pic=1879703594;
        
        
        public static final int img_state_id=1879703596;
        
        
        public static final int iv_adlogo=1879703602;
        
        
        public static final int iv_baidulogo=1879703603;
        
        
        public static final int iv_cta=1879703604;
        
        
        public static final int iv_desc2=1879703605;
        
        
        public static final int iv_icon=1879703606;
        
        
        public static final int iv_icon2=1879703607;
        
        
        public static final int iv_main=1879703608;
        
        
        public static final int iv_title=1879703609;
        
        
        public static final int iv_title2=1879703610;
        
        
        public static final int label_app_name=1879703611;
        
        
        public static final int label_detail_id=2131427510;
        
        
        public static final int ll_contanier=1879703612;
        
        
        public static final int native_banner=1879703617;
        
        
        public static final int native_intersitial=1879703618;
        
        
        public static final int parent_block=1879703626;
        
        
        public static final int resource_icon=1879703628;
        
        
        public static final int resource_icon_id=1879703629;
        
        
        public static final int rl_pic=1879703635;
        
        
        public static final int skip_view=1879703638;
        
        
        public static final int splash_container=1879703641;
        
        
        public static final int tv_desc=1879703658;
        
        
        public static final int tv_state_id=1879703662;
        
        
        public static final int tv_title=1879703663;
        
        
        public static final int widget41_copy=1879703703;
        
        
        public static final int widget49=1879703704;
        
        
        public static final int widget55=1879703705;
        
    }
    public final static class layout
    {
        
        
        public static final int baidu_activity_splash=1879179267;
        
        
        public static final int bd_resource_common_dialog=1879179268;
        
        
        public static final int bd_resource_common_item=1879179269;
        
        
        public static final int cpu=1879179270;
        
        
        public static final int native_banner=1879179275;
        
        
        public static final int native_intersitial=1879179276;
        
    }
    public final static class style
    {
        
        
        public static final int AppBaseTheme=2131230731;
        
        
        public static final int AppTheme=2131230894;
        
        
        public static final int NativeExpressDialog=1879638016;
        
        
        public static final int ResourceDetailsLabel=1879638019;
        
        
        public static final int ResourceDetailsLabel_Large=1879638020;
        
        
        public static final int ResourceDetailsLabel_Small=1879638021;
        
        
        public static final int ResourceStateButton=1879638022;
        
        
        public static final int dialogstyle=1879638028;
        
        
        public static final int intersitialDialog=1879638032;
        
    }
    public final static class xml
    {
        
        
        public static final int baidu_provider_paths=1879572480;
        
    }
    public final static class styleable
    {
    }
}
