/*
 * Shows a fixed emoticon set in pages of 24 cells, one adapter per page. The faceNames and faceIds
 * lists are parallel by index, and faceTexts maps each name to the text inserted into a
 * SinaWeiboActivity when its image is clicked. getView converts a cell position into an absolute
 * index (page*24 + cell). It draws that drawable and attaches a FaceClickListener carrying the
 * index.
 */
package com.brirovia.photosticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brirovia.photosticker.PhotoStickerApplication;
import com.brirovia.photosticker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FaceAdapter extends BaseAdapter {
    /**
     * page is zero-based. context is kept so the click listener can check which activity hosts the
     * grid.
     */
    public FaceAdapter(Context context, int page) {
        this.page = page;
        this.context = context;
    }

    public final int getCount() {
    	int count = faceNames.size();
        // Returns the number of faces left from this page onward, capped at 24. With 60 faces,
        // page 0 gives 24, page 1 gives 24 and page 2 gives 60-48=12.
        return count - page * (3*8)< 3*8 ?  count - page * (3*8) : 3*8 ;
    }

    /**
     * No item objects or ids are provided; clicks are handled per image by FaceClickListener
     * instead of item selection.
     */
    public final Object getItem(int index) {
        return null;
    }

    public final long getItemId(int index) {
        return 0;
    }

    public final View getView(int index, View view, ViewGroup parent) {
        FaceHolder holder;
        // A view is reused only if it already carries a FaceHolder tag; otherwise a fresh cell is
        // inflated and tagged.
        if (view != null && view.getTag() != null) {
            holder = (FaceHolder) view.getTag();
        } else {
            holder = new FaceHolder();
            view = inflater.inflate(R.layout.gridview_face_item, null);
            holder.image = (ImageView) view.findViewById(R.id.img_face);
            view.setTag(holder);
        }
        // Absolute index into faceIds and faceNames; for example page 2, cell 5 gives 2*24+5=53.
        int i = page * (3*8) + index;
        holder.image.setBackgroundResource(faceIds.get(i));
        // A new listener is attached on each bind, so a recycled cell always reports the face it
        // currently shows.
        holder.image.setOnClickListener(new FaceClickListener(this, i));
        return view;
    }

    /**
     * Entries must be added in pairs with faceIds, because both lists are read with the same
     * index.
     */
    static List<String> faceNames = new ArrayList<String>();
    private static List<Integer> faceIds = new ArrayList<Integer>();

    static {
       // Insertion order sets the grid order; 60 name and drawable pairs are added.
       faceNames.add("aini");
       faceIds.add(R.drawable.aini);
       faceNames.add("aixinchuandi");
       faceIds.add(R.drawable.aixinchuandi);
       faceNames.add("aoteman");
       faceIds.add(R.drawable.aoteman);
       faceNames.add("baobao");
       faceIds.add(R.drawable.baobao);
       faceNames.add("bishi");
       faceIds.add(R.drawable.bishi);
       faceNames.add("bizui");
       faceIds.add(R.drawable.bizui);
       faceNames.add("chanzui");
       faceIds.add(R.drawable.chanzui);
       faceNames.add("chijing");
       faceIds.add(R.drawable.chijing);
       faceNames.add("dahaqi");
       faceIds.add(R.drawable.dahaqi);
       faceNames.add("ding");
       faceIds.add(R.drawable.ding);
       faceNames.add("fengshan");
       faceIds.add(R.drawable.fengshan);
       faceNames.add("haha");
       faceIds.add(R.drawable.haha);
       faceNames.add("haixiu");
       faceIds.add(R.drawable.haixiu);
       faceNames.add("han");
       faceIds.add(R.drawable.han);
       faceNames.add("hehe");
       faceIds.add(R.drawable.hehe);
       faceNames.add("heng");
       faceIds.add(R.drawable.heng);
       faceNames.add("huaxin");
       faceIds.add(R.drawable.huaxin);
       faceNames.add("huoji");
       faceIds.add(R.drawable.huoji);
       faceNames.add("jiong");
       faceIds.add(R.drawable.jiong);
       faceNames.add("keai");
       faceIds.add(R.drawable.keai);
       faceNames.add("kelian");
       faceIds.add(R.drawable.kelian);
       faceNames.add("ku");
       faceIds.add(R.drawable.ku);
       faceNames.add("kun");
       faceIds.add(R.drawable.kun);
       faceNames.add("landelini");
       faceIds.add(R.drawable.landelini);
       faceNames.add("lazhu");
       faceIds.add(R.drawable.lazhu);
       faceNames.add("lei");
       faceIds.add(R.drawable.lei);
       faceNames.add("lvsidai");
       faceIds.add(R.drawable.lvsidai);
       faceNames.add("maozi");
       faceIds.add(R.drawable.maozi);
       faceNames.add("nu");
       faceIds.add(R.drawable.nu);
       faceNames.add("numa");
       faceIds.add(R.drawable.numa);
       faceNames.add("orz");
       faceIds.add(R.drawable.orz);
       faceNames.add("qian");
       faceIds.add(R.drawable.qian);
       faceNames.add("qiaokeli");
       faceIds.add(R.drawable.qiaokeli);
       faceNames.add("qinqin");
       faceIds.add(R.drawable.qinqin);
       faceNames.add("shaozi");
       faceIds.add(R.drawable.shaozi);
       faceNames.add("shengbing");
       faceIds.add(R.drawable.shengbing);
       faceNames.add("shiwang");
       faceIds.add(R.drawable.shiwang);
       faceNames.add("shoutao");
       faceIds.add(R.drawable.shoutao);
       faceNames.add("shuai");
       faceIds.add(R.drawable.shuai);
       faceNames.add("shuijiao");
       faceIds.add(R.drawable.shuijiao);
       faceNames.add("sikao");
       faceIds.add(R.drawable.sikao);
       faceNames.add("taikaixin");
       faceIds.add(R.drawable.taikaixin);
       faceNames.add("touxiao");
       faceIds.add(R.drawable.touxiao);
       faceNames.add("tu");
       faceIds.add(R.drawable.tu);
       faceNames.add("wabikong");
       faceIds.add(R.drawable.wabikong);
       faceNames.add("weibo");
       faceIds.add(R.drawable.weibo);
       faceNames.add("weiguan");
       faceIds.add(R.drawable.weiguan);
       faceNames.add("weiqu");
       faceIds.add(R.drawable.weiqu);
       faceNames.add("weiwu");
       faceIds.add(R.drawable.weiwu);
       faceNames.add("xiaochou");
       faceIds.add(R.drawable.xiaochou);
       faceNames.add("xixi");
       faceIds.add(R.drawable.xixi);
       faceNames.add("xu");
       faceIds.add(R.drawable.xu);
       faceNames.add("xue");
       faceIds.add(R.drawable.xue);
       faceNames.add("yiwen");
       faceIds.add(R.drawable.yiwen);
       faceNames.add("youhengheng");
       faceIds.add(R.drawable.youhengheng);
       faceNames.add("yun");
       faceIds.add(R.drawable.yun);
       faceNames.add("zhi");
       faceIds.add(R.drawable.zhi);
       faceNames.add("zhuakuang");
       faceIds.add(R.drawable.zhuakuang);
       faceNames.add("zuoguilian");
       faceIds.add(R.drawable.zuoguilian);
       faceNames.add("zuohengheng");
       faceIds.add(R.drawable.zuohengheng);
    }

    /**
     * Built from the application instance rather than the constructor's context, so
     * PhotoStickerApplication.onCreate must have run before any FaceAdapter is created.
     */
    private LayoutInflater inflater = LayoutInflater.from(PhotoStickerApplication.getInstance());
    private int page;
    /**
     * Package-private so FaceClickListener can test whether the host is a SinaWeiboActivity.
     */
    Context context;
    /**
     * Keyed by face name; a name with no entry here would pass null to insertFace.
     */
    static HashMap<String, String> faceTexts = new HashMap<String, String>();

    static {
    	// Every key must match a faceNames entry exactly for the click lookup to find its text.
    	faceTexts.put("aini","爱你");
        faceTexts.put("aixinchuandi","爱心传递");
        faceTexts.put("aoteman","奥特曼");
        faceTexts.put("baobao","抱抱");
        faceTexts.put("bishi","鄙视");
        faceTexts.put("bizui","闭嘴");
        faceTexts.put("chanzui","馋嘴");
        faceTexts.put("chijing","吃惊");
        faceTexts.put("dahaqi","打哈欠");
        faceTexts.put("ding","顶");
        faceTexts.put("fengshan","风扇");
        faceTexts.put("haha","哈哈");
        faceTexts.put("haixiu","害羞");
        faceTexts.put("han","汗");
        faceTexts.put("hehe","呵呵");
        faceTexts.put("heng","哼");
        faceTexts.put("huaxin","花心");
        faceTexts.put("huoji","火鸡");
        faceTexts.put("jiong","囧");
        faceTexts.put("keai","可爱");
        faceTexts.put("kelian","可怜");
        faceTexts.put("ku","酷");
        faceTexts.put("kun","困");
        faceTexts.put("landelini","懒得理你");
        faceTexts.put("lazhu","蜡烛");
        faceTexts.put("lei","累");
        faceTexts.put("lvsidai","绿丝带");
        faceTexts.put("maozi","帽子");
        faceTexts.put("nu","怒");
        faceTexts.put("numa","怒骂");
        faceTexts.put("orz","orz");
        faceTexts.put("qian","钱");
        faceTexts.put("qiaokeli","巧克力");
        faceTexts.put("qinqin","亲亲");
        faceTexts.put("shaozi","哨子");
        faceTexts.put("shengbing","生病");
        faceTexts.put("shiwang","失望");
        faceTexts.put("shoutao","手套");
        faceTexts.put("shuai","衰");
        faceTexts.put("shuijiao","睡觉");
        faceTexts.put("sikao","思考");
        faceTexts.put("taikaixin","太开心");
        faceTexts.put("touxiao","偷笑");
        faceTexts.put("tu","吐");
        faceTexts.put("wabikong","挖鼻屎");
        faceTexts.put("weibo","围脖");
        faceTexts.put("weiguan","围观");
        faceTexts.put("weiqu","委屈");
        faceTexts.put("weiwu","威武");
        faceTexts.put("xiaochou","小丑");
        faceTexts.put("xixi","嘻嘻");
        faceTexts.put("xu","嘘");
        faceTexts.put("xue","雪");
        faceTexts.put("yiwen","疑问");
        faceTexts.put("youhengheng","右哼哼");
        faceTexts.put("yun","晕");
        faceTexts.put("zhi","织");
        faceTexts.put("zhuakuang","抓狂");
        faceTexts.put("zuoguilian","做鬼脸");
        faceTexts.put("zuohengheng","左哼哼");
    }
}
