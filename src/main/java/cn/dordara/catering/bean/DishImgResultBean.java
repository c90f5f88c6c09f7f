package cn.dordara.catering.bean;

/**
 * Pictures from the cloud album that match a dish or goods name; the album screen that reads them is not written yet.
 */
public class DishImgResultBean extends BaseResp {
}
