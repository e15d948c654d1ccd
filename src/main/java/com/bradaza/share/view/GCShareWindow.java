/*
 * Shows a share dialog from the bottom of the screen; a subclass decides what a channel tap and a
 * cancel do, and callers choose which channels appear. Call setShareTargetType before addShare,
 * because addShare filters each channel by the target type current at that moment and appends
 * ItemResource entries to shares. showWindow turns shares into GCShareItemInfo entries with
 * resolved drawable ids. It builds the GridView, adapter and AlertDialog on its first call and
 * later only shows that dialog again. Taps go from the adapter's image click to onShareItemClick,
 * and a dismiss reaches onCancel unless the dismiss type is ONCLICK.
 */
package com.bradaza.share.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class GCShareWindow {

    private GridView shareChannelList;
    private AlertDialog gcShareDialog;
    private View gcShareWindow;
    /**
     * Static, so every instance, the static adapter and getResourceId share one context; each new
     * GCShareWindow replaces it for all of them.
     */
    private static Context mContext;
    /**
     * Resolved items kept in the same order as shares, so an adapter position is also an index
     * into shares.
     */
    private List<GCShareItemInfo> shareChannelItems = new ArrayList<GCShareItemInfo>();
    /**
     * Filled only by addShare and never emptied here, so adding the same channel name twice lists
     * that channel twice.
     */
    private List<ItemResource> shares = new ArrayList<ItemResource>();
    //控制对话框消失类型
    private DismissType dismissType = DismissType.ONCANCEL;
    /**
     * Compared with "picture", "video", "text" and "url" in addShare; while it is null, only the
     * WeChat friends entry can be added.
     */
    private String shareTargetType;


    /**
     * Only stores the context; no views exist until showWindow runs.
     */
    public GCShareWindow(Context context) {
        mContext = context;
    }

    /**
     * 打开分享界面
     */
    public void showWindow() {
        // Runs on every call and rebuilds shareChannelItems, which the adapter holds by
        // reference.
        initShareInfo();
        // The first call builds the whole dialog, while later calls take the else branch. Layout,
        // column count, adapter and dismiss listener are therefore set only once.
        if (gcShareWindow == null) {
            gcShareWindow = LayoutInflater.from(mContext)
                    .inflate(getResourceId("gc_share_dialog", "layout"), null, false);

            shareChannelList = gcShareWindow.findViewById(getResourceId("gc_shareList", "id"));

            GCShareAdapter gcShareAdapter = new GCShareAdapter();
            gcShareAdapter.setData(shareChannelItems);
            // Passes the tapped position and scene on to the subclass's onShareItemClick.
            gcShareAdapter.setOnClickItemListener(new GCShareAdapter.OnClickItemListener() {
                @Override
                public void onClick(int position, ShareScene shareScene) {
                    onShareItemClick(position, shareScene);
                }
            });
            //根据分享渠道数量动态设置GridView的列数
            if (shares.size() > 2) {
                // The column count is fixed when the dialog is first built; for example, four
                // entries give 3 columns and two entries give 2.
                shareChannelList.setNumColumns(3);
            } else {
                shareChannelList.setNumColumns(2);
            }

            shareChannelList.setAdapter(gcShareAdapter);

            // The style, layout and title are found by name through getResourceId, which gives 0
            // when the host app has no resource of that name.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, getResourceId("GC_Share_Dialog_Style", "style"));
            TextView title = new TextView(mContext);
            title.setText(getResourceId("gc_share_title", "string"));
            title.setPadding(10, 16, 10, 16);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(18);
            builder.setCustomTitle(title);
            builder.setView(gcShareWindow);
            gcShareDialog = builder.create();
            Window window = gcShareDialog.getWindow();
            // Anchors the dialog to the bottom edge at full width, with its height following the
            // grid's content.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            gcShareDialog.show();
            // Attached once for the dialog's lifetime. With ONCLICK it returns without calling
            // onCancel and leaves dismissType unchanged. Later dismissals therefore stay silent
            // until setDismissType(ONCANCEL) is called.
            gcShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (DismissType.ONCLICK == dismissType) {
                        return;
                    }
                    dismissType = DismissType.ONCANCEL;
                    onCancel();
                }
            });
        } else {
            gcShareDialog.show();
        }
    }

    /**
     * 添加分享渠道
     * @param shareChannels 分享渠道名称
     */
    public void addShare(String[] shareChannels) {
        // Example: with target type "picture" and {"WeChat", "Tencent"}, four entries are added in
        // order: moments, friends, QQ and Qzone. With "video" and the same names, only friends and
        // QQ are added.
        for (String shareChannel : shareChannels) {
            int selected = -1;
            // Maps a channel name to an index. Matching is case-sensitive, so "wechat" or any
            // unknown name leaves -1 and adds nothing.
            switch (shareChannel) {
                case "DouYin":
                    selected = 0;
                    break;
                case "WeChat":
                    selected = 1;
                    break;
                case "Tencent":
                    selected = 2;
                    break;
                case "Sina":
                    selected = 3;
                    break;
                default:
                    break;
            }
            switch (selected) {
                case 0:
                    //点击分享抖音
                    if ("picture".equals(shareTargetType) ||
                            "video".equals(shareTargetType)) {
                        shares.add(new ItemResource(ShareScene.DOUYIN, "gc_share_douyin", "drawable"));
                    }
                    break;
                case 1:
                    //点击分享微信
                    if ("picture".equals(shareTargetType)
                            || "text".equals(shareTargetType)
                            || "url".equals(shareTargetType)) {
                        shares.add(new ItemResource(ShareScene.CIRCLE_OF_FRIENDS, "gc_share_moments", "drawable"));
                    }
                    // The friends entry is added for every target type, including null.
                    shares.add(new ItemResource(ShareScene.WECHAT_SISSION, "gc_share_friends", "drawable"));
                    break;
                case 2:
                    //点击分享qq
                    if ("picture".equals(shareTargetType)
                            || "video".equals(shareTargetType)) {
                        shares.add(new ItemResource(ShareScene.QQ_SISSION, "gc_share_qq", "drawable"));
                    }
                    if ("picture".equals(shareTargetType)) {
                        // Qzone is added only when the target type is "picture".
                        shares.add(new ItemResource(ShareScene.QQ_QZONE, "gc_share_qzone", "drawable"));
                    }
                    break;
                case 3:
                    //点击分享新浪微博
                    if ("video".equals(shareTargetType) ||
                            "picture".equals(shareTargetType)) {
                        shares.add(new ItemResource(ShareScene.SINA, "gc_share_sina", "drawable"));
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Pairs a channel's scene with its drawable, given by name and type; initShareInfo turns the
     * name into an id.
     */
    private static class ItemResource {

        private String resourceName;
        private String resourceType;
        private ShareScene shareScene;

        public ItemResource(ShareScene shareScene, String resourceName, String resourceType) {
            this.shareScene = shareScene;
            this.resourceName = resourceName;
            this.resourceType = resourceType;
        }

        public String getResourceName() {
            return resourceName;
        }

        public String getResourceType() {
            return resourceType;
        }

        public ShareScene getShareScene() {
            return shareScene;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public void setShareScene(ShareScene shareScene) {
            this.shareScene = shareScene;
        }
    }

    /**
     * 关闭界面
     */
    public void closeWindow() {
        // Does nothing before the first showWindow. Dismissing fires the dismiss listener, so
        // onCancel runs here unless the dismiss type is ONCLICK.
        if (gcShareDialog != null) {
            gcShareDialog.dismiss();
        }
    }

    private static class GCShareAdapter extends BaseAdapter {

        private List<GCShareItemInfo> shareChannelItems;
        private LayoutInflater layoutInflater;
        private OnClickItemListener onClickItemListener;

        GCShareAdapter() {
            // Uses the static context, so the adapter inflates with whichever context the latest
            // GCShareWindow was built with.
            layoutInflater = LayoutInflater.from(mContext);

        }

        public void setData(List<GCShareItemInfo> shareChannelItems) {
            this.shareChannelItems = shareChannelItems;
        }

        @Override
        public int getCount() {
            return shareChannelItems.size();
        }

        @Override
        public Object getItem(int position) {
            return shareChannelItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GCViewHolder mHolder;
            // Views the grid recycles keep their holder in the tag, so only new views are inflated
            // and searched for the image.
            if (convertView == null) {
                convertView = layoutInflater.inflate(getResourceId("gc_share_dialog_item", "layout"), null);
                mHolder = new GCViewHolder();
                mHolder.imageView = convertView.findViewById(getResourceId("img_share", "id"));
                convertView.setTag(mHolder);
            } else {
                mHolder = (GCViewHolder) convertView.getTag();
            }
            final GCShareItemInfo itemInfo = shareChannelItems.get(position);
            mHolder.imageView.setBackgroundResource(itemInfo.getImgId());
            // A new listener is attached on every bind, so a recycled view reports its current
            // position and scene rather than those of the item it first showed.
            mHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onClickItemListener) {
                        onClickItemListener.onClick(position, itemInfo.getScene());
                    }
                }
            });
            return convertView;
        }

        void setOnClickItemListener(OnClickItemListener onClickItemListener) {
            this.onClickItemListener = onClickItemListener;
        }

        interface OnClickItemListener {
            void onClick(int position, ShareScene scene);
        }

        class GCViewHolder {
            ImageView imageView;
        }
    }

    private static int getResourceId(String resourceName, String resourceType) {
        try {
            // Looks the name up in the current context's package; getIdentifier returns 0 when no
            // such resource exists, and any exception also yields 0.
            return mContext.getResources().getIdentifier(resourceName, resourceType, mContext.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setShareTargetType(String shareTargetType) {
        this.shareTargetType = shareTargetType;
    }

    private void initShareInfo() {
        // Cleared before refilling, so the displayed list matches shares exactly on each
        // showWindow call instead of growing.
        shareChannelItems.clear();
        for (ItemResource itemResource : shares) {
            GCShareItemInfo itemInfo = new GCShareItemInfo();
            // Resolves the drawable name now, against the current static context.
            itemInfo.setImgId(getResourceId(itemResource.getResourceName(), itemResource.getResourceType()));
            itemInfo.setScene(itemResource.getShareScene());
            shareChannelItems.add(itemInfo);
        }
    }

    /**
     * The resolved form of ItemResource: a drawable id ready for setBackgroundResource, plus its
     * scene.
     */
    private static class GCShareItemInfo {

        private int imgId;
        private ShareScene scene;

        /**
         * 获取图片ID
         *
         * @return Int 图片ID
         */
        int getImgId() {
            return imgId;
        }

        public ShareScene getScene() {
            return scene;
        }

        /**
         * 设置分享图标ID
         *
         * @param imgId 图片资源ID
         */
        public void setImgId(int imgId) {
            this.imgId = imgId;
        }

        public void setScene(ShareScene scene) {
            this.scene = scene;
        }
    }


    /**
     * 控制对话框关闭类型
     * ONCLICK 时对话框消失不回调onCancel
     * ONCANCEL 时对话框消失回调onCancel
     */
    public enum DismissType {
        ONCLICK, ONCANCEL
    }

    /**
     * 分享场景
     */
    public enum ShareScene {
        DOUYIN, WECHAT_SISSION, CIRCLE_OF_FRIENDS, QQ_SISSION, QQ_QZONE, SINA
    }

    /**
     * 对外提供对话框消失回调
     */
    public abstract void onCancel();

    /**
     * 分享界面项目被点击回调
     *
     * @param position 分享选项位置
     * @param scene    分享渠道
     */
    public abstract void onShareItemClick(int position, ShareScene scene);

    /**
     * 设置对话框消失类型
     *
     * @param dismissType 对话框消失类型
     */
    public void setDismissType(DismissType dismissType) {
        // Takes effect at the next dismiss, because the dismiss listener reads this field at that
        // moment.
        this.dismissType = dismissType;
    }
}
