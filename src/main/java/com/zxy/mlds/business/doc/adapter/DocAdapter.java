/*
 * Binds each DocBean of a knowledge-base list to a doc_item_base_doc row. Each row gets a cover
 * image with a placeholder chosen from the document type, the name and description, the composite
 * score on a rating bar, and the browse count formatted by StringUtils.displayNum.
 */
package com.zxy.mlds.business.doc.adapter;

import android.content.Context;

import com.zxy.mlds.business.doc.bean.DocBean;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.adapter.SimpleListAdapter;
import com.zxy.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * 教学资源-知识库列表界面
 */
public class DocAdapter extends SimpleListAdapter {

    public DocAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.doc_item_base_doc;
    }

    @Override
    public void initEvent(Object object) {
        DocBean bean = (DocBean) object;
        int defaultImg = isType(bean.getType());
        ImageLoadDefault(R.id.logoImg, defaultImg, bean.getCover());

        TitleTest(bean.getName());
        ContentTest(bean.getDescription());
        RatingBar(R.id.doc_star).setRating(bean.getComposite_avg_score());
        // The int count is joined with "" so displayNum receives a String.
        TextView(R.id.doc_person).setText(StringUtils.displayNum(bean.getBrowse_count() + ""));
    }

    /**
     * Matches substrings of the lower-cased type, and the order matters: "docx", "pptx" and "xlsx"
     * are tested before "doc", "ppt" and "xls", which are their substrings. For example, "DOCX"
     * becomes "docx" and gets default_docx, not default_doc. Unmatched types get
     * default_knowledge. type must be non-null, because toLowerCase is called on it.
     */
    private int isType(String type) {// 通过判断类型返回不同默认图片
        String list = type.toLowerCase();
        if (list.contains("txt"))
            return R.drawable.default_txt;
        else if (list.contains("pdf"))
            return R.drawable.default_pdf;
        else if (list.contains("docx"))
            return R.drawable.default_docx;
        else if (list.contains("doc"))
            return R.drawable.default_doc;
        else if (list.contains("pptx"))
            return R.drawable.default_pptx;
        else if (list.contains("ppt"))
            return R.drawable.default_ppt;
        else if (list.contains("xlsx"))
            return R.drawable.default_xlsx;
        else if (list.contains("xls"))
            return R.drawable.default_xls;
        else if (list.contains("mp4"))
            return R.drawable.default_mp4;
        else if (list.contains("mp3"))
            return R.drawable.default_mp3;
        else
            return R.drawable.default_knowledge;
    }
}
