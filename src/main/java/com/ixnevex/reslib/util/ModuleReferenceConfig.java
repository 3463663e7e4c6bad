/*
 * Holds fully qualified class names of activities and fragments as string constants, plus a lookup
 * table, moduleRefence, from module type keys to fragment class names. The table is filled once by
 * the static block when the class is first loaded. Callers look up a key string and get back a
 * class name string, or null from HashMap.get for an unmapped key. Keys are mostly numeric
 * strings, but some are words such as "mine" and "more", and several keys share one target class.
 * Nothing here loads or instantiates the named classes; they stay plain strings.
 */
package com.ixnevex.reslib.util;

import java.util.HashMap;
import java.util.Map;

public class ModuleReferenceConfig {

    public static final String LoginActivityOldCompat = "com.ixnevex.appfactory.activity.sign.LoginActivityCopy20171102";

    /**
     * Unlike its neighbours this field is not final, so any code can reassign it at run time, and
     * later reads see the new class name.
     */
    public static String LoginActivity = "com.ixnevex.appfactory.activity.sign.LoginActivity";

    public static final String TelNumberBindActivity = "com.ixnevex.appfactory.activity.sign.TelNumberBindActivity";

    public static final String SubPanelActivity = "com.ixnevex.newsmodule.activity.SubPanelActivity";

    /**
     * The constant name and the class it names differ: WebViewActivity holds WebViewPageActivity.
     */
    public static final String WebViewActivity = "com.ixnevex.newsmodule.activity.WebViewPageActivity";

    public static final String ImageTextDetailActivity = "com.ixnevex.newsmodule.activity.ImageTextDetailActivity";

    public static final String VideoVodDetailActivity = "com.ixnevex.newsmodule.activity.VideoVodDetailActivity";

    public static final String VideoVodDetail4LangJing = "com.ixnevex.newsmodule.activity.VideoVodDetail4LangJing";

    public static final String VideoLiveDetailActivity = "com.ixnevex.newsmodule.activity.VideoLiveDetailActivity";

    public static final String VideoLiveDetailActivity4JiNan = "com.ixnevex.newsmodule.activity.VideoLiveDetailActivity4JiNan";

    public static final String ActivityDetail = "com.ixnevex.newsmodule.activity.ActivityDetailPage";

    public static final String DramaPlayActivity = "com.ixnevex.newsmodule.drama.DramaPlayActivity";

    public static final String BrokeFragment = "com.ixnevex.baoliao.BrokeHomeFragment";

    public static final String NewsCategory = "com.ixnevex.newsmodule.fragment.newslist.TableCatalogItemsFragment";

    public static final String UserCenterHomeFragment = "com.ixnevex.appfactory.fragment.home.UserCenterHomeFragment";

    public static final String MoreSettingFragment = "com.ixnevex.appfactory.fragment.home.MoreSettingFragment";

    /**
     * Keys are module type codes as strings, values are class names; the static block below is the
     * only place in this class that fills it. The map stays mutable after loading, so a put from
     * elsewhere changes the lookup for every caller.
     */
    public static final Map<String, String> moduleRefence = new HashMap<String, String>();

    /**
     * One of the keys mapped to SDKNavWrapper in the static block.
     */
    public static final String HqyLive = "34";

    /**
     * One of the keys mapped to SDKNavWrapper in the static block.
     */
    public static final String MoFang = "35";


    public static final String NewsListWidthBannerFragment = "com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment";

    public static final String CMSNewsListWidthBannerFragment = "com.ixnevex.newsmodule.fragment.newslist.CMSNewsListWidthBannerFragment";

    public static final String BaseNewsListFragment = "com.ixnevex.newsmodule.fragment.BaseNewsListFragment";

    public static final String TopicListFragment = "com.ixnevex.newsmodule.fragment.topic.TopicListFragment";

    /**
     * The constant name and the class it names differ: VideoListFragment holds
     * VideoNewsListFragment.
     */
    public static final String VideoListFragment = "com.ixnevex.newsmodule.fragment.video.vod.VideoNewsListFragment";

    public static final String VodAlbumListFragment = "com.ixnevex.newsmodule.fragment.album.VodAlbumListFragment";

    public static final String LiveAlbumListFragment = "com.ixnevex.newsmodule.fragment.album.LiveAlbumListFragment";

    public static final String GroupPhotoListFragment = "com.ixnevex.newsmodule.fragment.groupimg.GroupImgNewsListFragment";

    public static final String JingHuaListFragment = "com.ixnevex.newsmodule.fragment.jinghua.JingHuaListFragment";

    public static final String BigImgRecommendListFragment = "com.ixnevex.newsmodule.fragment.recommend.BigImgRecommendListFragment";

    public static final String MovieFragmentJX = "com.jiangxi.movie.MovieFragmentJX";

    public static final String MovieFragmentGridJX = "com.jiangxi.movie.MovieFragmentGridJX";

    public static final String PlayerActivityJX = "com.jiangxi.movie.PlayerActivity";

    public static final String MovieVodDetailActivity = "com.ixnevex.newsmodule.adaptor.movie.MovieVodDetailActivity";

    public static final String CommunityFragment = "com.ixnevex.newsmodule.fragment.circle.CommunityFragment";

    public static final String CircleMainFragment = "com.ixnevex.newsmodule.fragment.circle.CircleMainFragment";

    public static final String ActivityList = "com.ixnevex.newsmodule.fragment.activity.ActivityListFragment";

    public static final String GroupPhotoNewsDetailActivity = "com.ixnevex.newsmodule.activity.GroupPhotoNewsDetailActivity";

    public static final String FollowActivity = "com.ixnevex.newsmodule.activity.FollowActivity";

    public static final String NavigateLinkFragment = "com.ixnevex.newsmodule.fragment.webview.NavigateLinkFragment";

    public static final String AudioVodNewsListFragment = "com.ixnevex.newsmodule.fragment.audio.vod.AudioVodNewsListFragment";

    public static final String ComponentListFragment = "com.ixnevex.newsmodule.fragment.component.ComponentListFragment";

    public static final String DramaListFregment = "com.ixnevex.newsmodule.fragment.drama.DramaListFregment";

    /**
     * These two values are used as map keys, not class names; the static block maps each to a
     * fragment class name written inline as a literal.
     */
    public static final String DongTai_Service = "10002";

    public static final String DongTai_Interactive = "10001";

    public static final String AudioLiveDetailActivity = "com.ixnevex.newsmodule.activity.AudioLiveDetailActivity";

    public static final String AudioVodDetailActivity = "com.ixnevex.newsmodule.activity.AudioVodDetailActivity";

    public static final String TopicItemDetailFragmentActivity = "com.ixnevex.newsmodule.activity.TopicItemDetailFragmentActivity";

    public static final String AlbumItemDetailFragmentActivity = "com.ixnevex.newsmodule.activity.AlbumItemDetailFragmentActivity";

    /**
     * Package-private. The static block maps this key to the live module wrapper.
     */
    static final String JiNanLiveShowListNav = "10201";

    /**
     * Value for the JiNanLiveShowListNav key in the static block.
     */
    public static final String JiNanLiveModuleFragmentWrapper = "com.ixnevex.project.jinanlive.fragment.JiNanLiveModuleFragmentWrapper";

    public static final String MoreInteractActivity = "com.ixnevex.interact.activity.MoreInteractActivity";

    public static final String YouZanNavigateWebFragment = "com.ixnevex.newsmodule.fragment.youzan.YouZanNavigateWebFragment";

    public static final String MicroLiveListFragment = "com.ixnevex.newsmodule.fragment.microlive.MicroLiveListFragment";

    public static final String MicroLiveDetailActivity = "com.ixnevex.newsmodule.activity.microlive.MicroLiveDetailActivity";

    /**
     * The value equals the constant's own name and is also a map key below.
     */
    public static final String ThirdChildNavigate = "ThirdChildNavigate";

    public static final String HammerNavigateSub = "com.ixnevex.newsmodule.fragment.navigate.HammerNavigateSub";

    public static final String GuangXiNavWrapper = "com.guangxi.sdkimpl.GuangXiNavWrapper";

    public static final String SDKNavWrapper = "com.hqy.sdk.nav.SDKNavWrapper";

    public static final String ZiMeiTiFragment = "com.zimeiti.fragment.ZiMeiTiFragment";

    public static final String ZiMeiTiAttentionListFragment = "com.zimeiti.fragment.ZiMeiTiAttentionListFragment";

    public static final String VirtualPlayer = "com.ixnevex.utovrplayer.Utovrplayer";

    static {
        // Keys "1", "2" and "3" all start out pointing at the same banner list fragment, while
        // "24" points at the CMS variant.
        moduleRefence.put("1", NewsListWidthBannerFragment);
        moduleRefence.put("24", CMSNewsListWidthBannerFragment);
        moduleRefence.put("2", NewsListWidthBannerFragment);
        moduleRefence.put("3", NewsListWidthBannerFragment);
        // Word keys sit beside the numeric ones; a lookup must use these exact lowercase strings
        // to match.
        moduleRefence.put("mine", UserCenterHomeFragment);
        moduleRefence.put("more", MoreSettingFragment);
        moduleRefence.put("4", TopicListFragment);

        moduleRefence.put("6", LiveAlbumListFragment);


        moduleRefence.put("5", VideoListFragment);
        moduleRefence.put("8", GroupPhotoListFragment);


        // Second put for key "2": HashMap.put replaces the value stored above. After loading, "2"
        // resolves to JingHuaListFragment while "1" and "3" keep NewsListWidthBannerFragment.
        moduleRefence.put("2", JingHuaListFragment);
        moduleRefence.put("11", BrokeFragment);

        moduleRefence.put("7", ActivityList);

        // Keys "9" and "18" share one target class.
        moduleRefence.put("9", NavigateLinkFragment);
        moduleRefence.put("18", NavigateLinkFragment);

        moduleRefence.put("14", AudioVodNewsListFragment);

        moduleRefence.put("15", ComponentListFragment);

        moduleRefence.put("16", VodAlbumListFragment);

        // These two targets are literals, so no constant in this class names them.
        moduleRefence.put(DongTai_Service, "com.ixnevex.project.dongtai.fragment.navigate.DongTaiServiceFragment");
        moduleRefence.put(DongTai_Interactive, "com.ixnevex.project.dongtai.fragment.navigate.DongTaiInteractiveFragment");

        moduleRefence.put("19", BigImgRecommendListFragment);


        moduleRefence.put("20", BaseNewsListFragment);

        moduleRefence.put("21", DramaListFregment);

        // JiNanLiveShowListNav is package-private, so code outside this package can reach this
        // entry only by the literal "10201".
        moduleRefence.put(JiNanLiveShowListNav, JiNanLiveModuleFragmentWrapper);

        // The key here is the word "ThirdChildNavigate", not a number.
        moduleRefence.put(ThirdChildNavigate, HammerNavigateSub);

        moduleRefence.put("25", YouZanNavigateWebFragment);

        moduleRefence.put("26", MicroLiveListFragment);

        // Key "23" targets a class outside the com.ixnevex packages. The string is only stored
        // here; resolving it to a class is left to the caller.
        moduleRefence.put("23", MovieFragmentJX);


        moduleRefence.put("29", ZiMeiTiFragment);
        moduleRefence.put("30", ZiMeiTiAttentionListFragment);


        moduleRefence.put("33", CommunityFragment);
        moduleRefence.put("32", CircleMainFragment);

        // Both keys resolve to the same wrapper class.
        moduleRefence.put(HqyLive, SDKNavWrapper);
        moduleRefence.put(MoFang, SDKNavWrapper);
    }

}
