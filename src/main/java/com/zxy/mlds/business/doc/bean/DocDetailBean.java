/*
 * Serializable holder for one document's detail fields. Several getters return defaults instead of
 * raw nulls: "暂无" for a null name, kind, creator or creation time; "" for an empty type or creator
 * id; "0" for an empty integral. The description is passed through StringUtils.isEmptyDesc. All
 * other getters return the stored value unchanged, so url, cover, is_favourited, is_scored and the
 * tag list can come back null.
 */
package com.zxy.mlds.business.doc.bean;

import com.zxy.mlds.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class DocDetailBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String my_id;
    private String name;
    private String kind;
    private String create_user;
    private String create_time;
    private String description;
    private String type;
    private String cover;
    private String integral;
    /**
     * Primitive float, so it reads 0 when never set; DocAdapter shows the list-item equivalent on
     * a rating bar.
     */
    private float composite_avg_score;// 评分
    private String url;

    private String is_favourited;// 是否收藏
    private String is_scored;// 是否评分(0:未评分,1:已评分)
    private List<DocTagBean> list;// 标签列表
    /**
     * An unset value is 0, which DocDetailController.initLookStatus treats as not viewable and
     * answers by showing the blocking view.
     */
    private int has_permission;// 是否可以查看该文档(0:不可以查看 ,1:可以查看)
    private String create_user_id;

    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getName() {
        // Only null is replaced, so an empty name is returned as is, unlike type and integral,
        // which are checked with StringUtils.isEmpty.
        return name == null ? "暂无" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKind() {
        return kind == null ? "暂无" : kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getCreate_user() {
        return create_user == null ? "暂无" : create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getCreate_time() {
        return create_time == null ? "暂无" : create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDescription() {
        return StringUtils.isEmptyDesc(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return StringUtils.isEmpty(type) ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIntegral() {
        // Kept as a String, so "0" is substituted for null or empty input rather than a numeric
        // default.
        return StringUtils.isEmpty(integral) ? "0" : integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public float getComposite_avg_score() {
        return composite_avg_score;
    }

    public List<DocTagBean> getList() {
        return list;
    }

    public void setList(List<DocTagBean> list) {
        this.list = list;
    }

    public void setComposite_avg_score(float composite_avg_score) {
        this.composite_avg_score = composite_avg_score;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIs_favourited() {
        return is_favourited;
    }

    public void setIs_favourited(String is_favourited) {
        this.is_favourited = is_favourited;
    }

    public String getIs_scored() {
        return is_scored;
    }

    public void setIs_scored(String is_scored) {
        this.is_scored = is_scored;
    }

    public int getHas_permission() {
        return has_permission;
    }

    public void setHas_permission(int has_permission) {
        this.has_permission = has_permission;
    }

    public String getCreate_user_id() {
        return StringUtils.isEmpty(create_user_id) ? "" : create_user_id;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
