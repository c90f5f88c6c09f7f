package cn.dordara.catering.listener;

import cn.dordara.catering.bean.MemberListResp;

/**
 * Results of loading the member list: the first page and the next ones.
 */
public interface VipListOnListener {

    void getVipList(MemberListResp mbList);

    void loadingVipList(MemberListResp mbList);
}
