package com.selvoro.jokes.baum.FlirtingGuide;

/**
 * Wrapper class for all resource id's
 * 
 */
public final class R
{

	public static final class attr {
	}

	public static final class drawable {
		public static final int back = 0x7f020000;
		public static final int background_0 = 0x7f020001;
		public static final int background_1 = 0x7f020002;
		public static final int background_2 = 0x7f020003;
		public static final int background_3 = 0x7f020004;
		public static final int background_4 = 0x7f020005;
		public static final int background_5 = 0x7f020006;
		public static final int background_6 = 0x7f020007;
		public static final int background_7 = 0x7f020008;
		public static final int background_8 = 0x7f020009;
		public static final int background_9 = 0x7f02000a;
		public static final int bar = 0x7f02000b;
		public static final int forward = 0x7f02000c;
		public static final int home = 0x7f02000d;
		public static final int icon = 0x7f02000e;
		public static final int logo = 0x7f02000f;
		public static final int mail = 0x7f020010;
		public static final int more = 0x7f020011;
		public static final int row_0 = 0x7f020012;
		public static final int row_1 = 0x7f020013;
		public static final int row_2 = 0x7f020014;
		public static final int row_3 = 0x7f020015;
		public static final int row_4 = 0x7f020016;
	}

	public static final class id {
		public static final int FrameLayout01 = 0x7f070002;
		public static final int FrameLayout02 = 0x7f070004;
		public static final int FrameLayout03 = 0x7f070006;
		public static final int FrameLayout04 = 0x7f070010;
		public static final int FrameLayout05 = 0x7f070012;
		public static final int FrameLayout06 = 0x7f070014;
		public static final int FrameLayoutBottom = 0x7f07000f;
		public static final int FrameLayoutTop = 0x7f070001;
		public static final int ImageView01 = 0x7f070018;
		public static final int ImageView02 = 0x7f070019;
		public static final int ImageView03 = 0x7f07001a;
		public static final int ImageView04 = 0x7f07001b;
		public static final int ImageView05 = 0x7f07001c;
		public static final int ImageView06 = 0x7f07001d;
		public static final int ImageViewHome = 0x7f070011;
		public static final int ImageViewMoreApps = 0x7f070013;
		public static final int ImageViewNext = 0x7f070007;
		public static final int ImageViewPrev = 0x7f070003;
		public static final int ImageViewSend = 0x7f070015;
		public static final int LinearLayout01 = 0x7f070017;
		public static final int LinearLayoutCenter = 0x7f070008;
		public static final int LinearLayoutContent = 0x7f07000a;
		public static final int RelativeLayoutBackground = 0x7f070000;
		public static final int RelativeLayoutCenter = 0x7f07000c;
		public static final int ScrollView01 = 0x7f070016;
		public static final int ScrollViewCenter = 0x7f07000b;
		public static final int TextViewJoke = 0x7f07000d;
		public static final int TextViewTitle = 0x7f070005;
		public static final int WebViewDetailAd = 0x7f070009;
		public static final int WebViewDetailFooter = 0x7f07000e;
		public static final int WebViewMainAd = 0x7f07001e;
		public static final int WebViewMainFooter = 0x7f07001f;
		public static final int group01 = 0x7f070020;
		public static final int op_exit = 0x7f070022;
		public static final int op_more = 0x7f070021;
	}

	public static final class layout {
		public static final int detail_free = 0x7f030000;
		public static final int detail_paid = 0x7f030001;
		public static final int main = 0x7f030002;
	}

	public static final class menu {
		public static final int main = 0x7f060000;
	}

	public static final class raw {
		public static final int c0 = 0x7f040000;
		public static final int c1 = 0x7f040001;
		public static final int c2 = 0x7f040002;
		public static final int c3 = 0x7f040003;
	}

	public static final class string {
		public static final int app_name = 0x7f050000;
		public static final int app_version = 0x7f050001;
		public static final int no_conn = 0x7f050002;
		public static final int op_exit = 0x7f050004;
		public static final int op_more = 0x7f050003;
	}
}
