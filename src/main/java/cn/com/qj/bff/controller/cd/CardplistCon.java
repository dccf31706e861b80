/*
 * Spring MVC endpoints that manage card-number and password records: create, read, update and
 * delete them, list them in pages, review voiding and validity-period requests, and redeem a card
 * into a gift package for the logged-in user. Most handlers put the request's tenant code on the
 * domain object and delegate to CdCardplistService. The review handlers first reload the record
 * through getCardplist and then overwrite its state fields before saving. receiveCard runs a fixed
 * chain: find the card, check its dates and states, find its gift, save a gift-user record, copy
 * the gift's relations to it, save a card-user record, then mark the card with stateType 3.
 */
package cn.com.qj.bff.controller.cd;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.cd.CdCardpUserDomain;
import cn.com.qj.bff.domain.cd.CdCardpUserReDomain;
import cn.com.qj.bff.domain.cd.CdCardplistDomain;
import cn.com.qj.bff.domain.cd.CdCardplistReDomain;
import cn.com.qj.bff.domain.cd.CdKalmanReDomain;
import cn.com.qj.bff.domain.gt.GtGiftReDomain;
import cn.com.qj.bff.domain.gt.GtGiftRelReDomain;
import cn.com.qj.bff.domain.gt.GtGiftUserDomain;
import cn.com.qj.bff.domain.gt.GtGiftUserReDomain;
import cn.com.qj.bff.domain.gt.GtGiftUserrelDomain;
import cn.com.qj.bff.service.cd.CdCardpUserService;
import cn.com.qj.bff.service.cd.CdCardplistService;
import cn.com.qj.bff.service.gt.GtGiftRelService;
import cn.com.qj.bff.service.gt.GtGiftService;
import cn.com.qj.bff.service.gt.GtGiftUserService;
import cn.com.qj.bff.service.gt.GtGiftUserrelService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.esb.core.ApiException;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.AESUtil;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.DateUtils;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/cd/cardplist", name = "卡密列表服务")
public class CardplistCon extends SpringmvcController {
    /**
     * Prefix for log keys; each handler appends its own method name, for example
     * cd.cardplist.con.saveCardplist.
     */
    private static String CODE = "cd.cardplist.con";
    @Autowired
    private CdCardplistService cdCardplistService;

    @Override
    protected String getContext() {
        return "cardplist";
    }

    @Autowired
    private GtGiftService gtGiftService;

    @Autowired
    private GtGiftRelService gtGiftRelService;
    @Autowired
    private GtGiftUserService gtGiftUserService;
    @Autowired
    private GtGiftUserrelService gtGiftUserrelService;

    @Autowired
    private CdCardpUserService cdCardpUserService;



    @RequestMapping(value = "saveCardplist.json", name = "增加卡密列表服务")
    @ResponseBody
    public HtmlJsonReBean saveCardplist(HttpServletRequest request, CdCardplistDomain cdCardplistDomain) {
        if (null == cdCardplistDomain) {
            this.logger.error(CODE + ".saveCardplist", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        cdCardplistDomain.setTenantCode(getTenantCode(request));
        return cdCardplistService.saveCardplist(cdCardplistDomain);
    }

    @RequestMapping(value = "getCardplist.json", name = "获取卡密列表服务信息")
    @ResponseBody
    public CdCardplistReDomain getCardplist(Integer cardplistId) {
        if (StringUtils.isBlank(cardplistId)) {
            this.logger.error(CODE + ".getCardplist", "param is null");
            return null;
        }
        return cdCardplistService.getCardplist(cardplistId);
    }

    @RequestMapping(value = "updateCardplist.json", name = "更新卡密列表服务")
    @ResponseBody
    public HtmlJsonReBean updateCardplist(HttpServletRequest request, CdCardplistDomain cdCardplistDomain) {
        if (null == cdCardplistDomain) {
            this.logger.error(CODE + ".updateCardplist", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        cdCardplistDomain.setTenantCode(getTenantCode(request));
        return cdCardplistService.updateCardplist(cdCardplistDomain);
    }

    @RequestMapping(value = "updateCardplistStateType.json", name = "更新卡密状态类型")
    @ResponseBody
    public HtmlJsonReBean updateCardplistStateType(HttpServletRequest request, CdCardplistDomain cdCardplistDomain) {
        if (StringUtils.isBlank(cdCardplistDomain.getCardplistIdStr())) {
            this.logger.error(CODE + ".updateCardplistStateType", "cardplistIdStr is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        HtmlJsonReBean htmlJsonReBean = null;
        // A string made only of commas, such as ",", splits to an empty array, so no update runs
        // and the method returns null.
        String[] cardplistIdArray = cdCardplistDomain.getCardplistIdStr().split(",");
        if (null != cardplistIdArray && cardplistIdArray.length > 0) {
            for (String cId : cardplistIdArray) {
                CdCardplistDomain cdCardplistDomain1 = getCardplist(Integer.valueOf(cId));
                // If either date bound is supplied, both are copied, so a bound left empty in the
                // request is written as null on the stored record.
                if(null!=cdCardplistDomain.getCardpStart() ||null!=cdCardplistDomain.getCardpEnd()){
                    cdCardplistDomain1.setCardpStart(cdCardplistDomain.getCardpStart());
                    cdCardplistDomain1.setCardpEnd(cdCardplistDomain.getCardpEnd());
                }
                // stateType 1, a voiding request, sets cancelState 1 and dataState 6. stateType 2
                // sets validState 1 and dataState 3. Any other value leaves those fields as they
                // are.
                if(cdCardplistDomain.getStateType().intValue()==1){
                    cdCardplistDomain1.setCancelState(1);
                    cdCardplistDomain1.setDataState(6);
                }
                if(cdCardplistDomain.getStateType().intValue()==2){
                    cdCardplistDomain1.setValidState(1);
                    cdCardplistDomain1.setDataState(3);
                }
                cdCardplistDomain1.setStateType(cdCardplistDomain.getStateType());
                cdCardplistDomain1.setMemo(cdCardplistDomain.getMemo());
                // An explicit dataState from the request is applied last and so wins over the
                // value derived from stateType. For example, stateType 2 with dataState 9 saves
                // dataState 9, not 3.
                if(null!=cdCardplistDomain.getDataState()){
                    cdCardplistDomain1.setDataState(cdCardplistDomain.getDataState());
                }
                cdCardplistDomain1.setTenantCode(getTenantCode(request));
                htmlJsonReBean = cdCardplistService.updateCardplist(cdCardplistDomain1);
            }
        }
        // Only the result of the last update is returned; results of earlier ids are dropped.
        return htmlJsonReBean;
    }

    @RequestMapping(value = "deleteCardplist.json", name = "删除卡密列表服务")
    @ResponseBody
    public HtmlJsonReBean deleteCardplist(Integer cardplistId) {
        if (StringUtils.isBlank(cardplistId)) {
            this.logger.error(CODE + ".deleteCardplist", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return cdCardplistService.deleteCardplist(cardplistId);
    }

    @RequestMapping(value = "queryCardplistPage.json", name = "查询卡密列表服务分页列表")
    @ResponseBody
    public SupQueryResult<CdCardplistReDomain> queryCardplistPage(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true); // 查询增加排序
            param.put("fuzzy", true); // 查询增加模糊
        }
        // notDataState 0 is added to the filter after the null check, so the service query always
        // carries it.
        param.put("notDataState", 0);
        SupQueryResult<CdCardplistReDomain> cdCardplistReDomainSupQueryResult = cdCardplistService.queryCardplistPage(param);
        List<CdCardplistReDomain> cdCardplistReDomainList = cdCardplistReDomainSupQueryResult.getList();
        if (null == cdCardplistReDomainList || cdCardplistReDomainList.size() == 0) {
            return cdCardplistReDomainSupQueryResult;
        }
        // Two display labels are derived from the current time. validity is void ("作废") when
        // dataState is 7 or the end date has passed, otherwise valid. indate only reflects the end
        // date.
        for (CdCardplistReDomain cdCardplistReDomain1 : cdCardplistReDomainList) {
            if (cdCardplistReDomain1.getDataState()==7 || cdCardplistReDomain1.getCardpEnd().getTime() < new Date().getTime()) {
                cdCardplistReDomain1.setValidity("作废");
            } else {
                cdCardplistReDomain1.setValidity("有效");
            }
            // For example, a record with dataState 7 and an end date next year is labelled void
            // but not expired ("未过期").
            if (cdCardplistReDomain1.getCardpEnd().getTime() < new Date().getTime()) {
                cdCardplistReDomain1.setIndate("已过期");
            } else {
                cdCardplistReDomain1.setIndate("未过期");
            }
        }
        return cdCardplistReDomainSupQueryResult;
    }

    @RequestMapping(value = "queryCardplistPageByType1.json", name = "查询卡密有效性审核分页列表")
    @ResponseBody
    public SupQueryResult<CdCardplistReDomain> queryCardplistPageByType1(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true); // 查询增加排序
            param.put("fuzzy", true); // 查询增加模糊
            param.put("stateType", 1); // 状态类型为申请作废的
        }
        // Unlike queryCardplistPage, this list gets no validity or expiry labels.
        return cdCardplistService.queryCardplistPage(param);
    }
    @RequestMapping(value = "queryCardplistPageBuyDetails.json", name = "订单查询购买卡券详情列表")
    @ResponseBody
    public List<CdCardplistReDomain> queryCardplistPageBuy(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true); // 查询增加排序
            param.put("fuzzy", true); // 查询增加模糊
        }
        List<CdCardplistReDomain> cdCardplistReDomainList=new ArrayList<>();
        SupQueryResult<CdCardpUserReDomain> cardpUserList = cdCardpUserService.queryCardpUserPage(param);
            if (ListUtil.isNotEmpty(cardpUserList.getList())){
                for(CdCardpUserReDomain cdCardpUserReDomain:cardpUserList.getList()){
                    // Each card is fetched by the card-user's tenant code and cardplistCode, one
                    // service call per row. The result keeps the order of the card-user page.
                    CdCardplistReDomain cdCardplistReDomain= cdCardplistService.getCardplistByCode(cdCardpUserReDomain.getTenantCode(),cdCardpUserReDomain.getCardplistCode());
                    // The stored password is decrypted with AESUtil, passing the card's own
                    // cardpRtype value as the second argument, and replaces the encrypted value in
                    // the returned object.
                    String pass = AESUtil.decrypt(cdCardplistReDomain.getCardpPass(), cdCardplistReDomain.getCardpRtype());
                    cdCardplistReDomain.setCardpPass(pass);
                    cdCardplistReDomainList.add(cdCardplistReDomain);
                }
            }

        return cdCardplistReDomainList;
    }

    @RequestMapping(value = "queryCardplistPageByType2.json", name = "查询卡密有效期审核分页列表")
    @ResponseBody
    public SupQueryResult<CdCardplistReDomain> queryCardplistPageByType2(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true); // 查询增加排序
            param.put("fuzzy", true); // 查询增加模糊
            // stateType 2 is the value updateCardplistStateType sets together with validState 1,
            // so this page lists validity-period requests.
            param.put("stateType", 2);
        }
        return cdCardplistService.queryCardplistPage(param);
    }

    @RequestMapping(value = "updateCardlistCancelStateAndValidState.json", name = "卡密列表有效性有效期审核的通过、拒绝")
    @ResponseBody
    public HtmlJsonReBean updateCardlistCancelStateAndValidState(HttpServletRequest request, String cardplistId, Integer cancelState, Integer validState) {
        if (StringUtils.isBlank(cardplistId)) {
            this.logger.error(CODE + ".updateCardplistState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        // cardplistId arrives as a string and is parsed with Integer.valueOf, so a non-numeric
        // value throws NumberFormatException.
        CdCardplistDomain cdCardplistDomain = getCardplist(Integer.valueOf(cardplistId));
        if(null!=cancelState){
            cdCardplistDomain.setCancelState(cancelState);
            if(cancelState.intValue()==2){
                //审核通过则已作废
                cdCardplistDomain.setDataState(7);
            }
            if(cancelState.intValue()==3){
                //审核拒绝则为已审核
                cdCardplistDomain.setDataState(8);
            }
        }
        // The validState block runs after the cancelState block. If both are sent, its dataState
        // wins: cancelState 2 with validState 3 saves dataState 5, not 7.
        if(null!=validState){
            cdCardplistDomain.setValidState(validState);
            if(validState.intValue()==2){
                //审核通过则为已审核
                cdCardplistDomain.setDataState(4);
            }
            if(validState.intValue()==3){
                //审核拒绝则为已驳回
                cdCardplistDomain.setDataState(5);
            }
        }
            cdCardplistDomain.setUserCode(userSession.getUserPcode());
            cdCardplistDomain.setUserName(userSession.getUserName());
            cdCardplistDomain.setVerifyDate(new Date());
        return cdCardplistService.updateCardplist(cdCardplistDomain);
    }

    @RequestMapping(value = "updateCardplistState.json", name = "更新卡密列表服务状态")
    @ResponseBody
    public HtmlJsonReBean updateCardplistState(String cardplistId, Integer dataState, Integer oldDataState) {
        if (StringUtils.isBlank(cardplistId)) {
            this.logger.error(CODE + ".updateCardplistState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        String[] cardplistIdArray=cardplistId.split(",");
        for(String cId:cardplistIdArray){
        cdCardplistService.updateCardplistState(Integer.valueOf(cId), dataState, oldDataState);
        }
        return new HtmlJsonReBean();
    }

    @RequestMapping(value = "checkCard.json", name = "校验卡密")
    @ResponseBody
    public CdCardplistReDomain checkCard(HttpServletRequest request,String cardpNumber,String cardpPass) {
        Map<String,Object> map=new HashMap<>();
        map.put("fuzzy", false);
        map.put("cardpNumber",cardpNumber);
        map.put("cardpPass",cardpPass);
        SupQueryResult<CdCardplistReDomain> cdCardplistReDomainSupQueryResult=cdCardplistService.queryCardplistPage(map);
        List<CdCardplistReDomain> cdCardplistReDomainList=new ArrayList<>();
        if(null!=cdCardplistReDomainSupQueryResult){
             cdCardplistReDomainList = cdCardplistReDomainSupQueryResult.getList();
        }
        return ListUtil.isEmpty(cdCardplistReDomainList) ? null : cdCardplistReDomainList.get(0);
    }

    @RequestMapping(value = "receiveCard.json", name = "领取卡券")
    @ResponseBody
    public HtmlJsonReBean receiveCard(HttpServletRequest request, String cardNumber, String cardPassword) {
        // Rejects the call only when both values are null; one missing value still goes on to the
        // query.
        if (null == cardNumber && null == cardPassword) {
            this.logger.error(CODE + ".checkCard", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "卡号、卡密为空");
        }
        // 该租户的卡号卡密为 base64 编码，需先解码
        if ("598228116340027484".equals(getTenantCode(request))) {
            try {
                if (StringUtils.isNotBlank(cardNumber)) {
                    cardNumber = new String(Base64.getDecoder().decode(cardNumber));
                }
                if (StringUtils.isNotBlank(cardPassword)) {
                    cardPassword = new String(Base64.getDecoder().decode(cardPassword));
                }
            } catch (Exception e) {
                this.logger.error(CODE + ".receiveCard:" + cardNumber + "Exception.e{}", e);
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "cardData is error");
            }
        }
        // Both values go into one query, so a wrong password gives the same "not found" answer as
        // an unknown number.
        List<CdCardplistReDomain> cdCardplistReDomainArr = cdCardplistService.queryCardplistPage(getQueryMapParam("cardpNumber,cardpPass", cardNumber, cardPassword)).getList();
        if (null != cdCardplistReDomainArr && cdCardplistReDomainArr.size() != 0) {
            CdCardplistReDomain cdCardplistReDomain=cdCardplistReDomainArr.get(0);
            // The checks run in a fixed order: start date, then expiry or rejected validity
            // period, then voided, then already bound. The first failure returns its message.
            if (DateUtils.compareDate(new Date(), cdCardplistReDomain.getCardpStart()) == 1) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "此卡未到使用日期");
            }
            // validState 3, a rejected period review, is reported as expired, the same as a card
            // whose end date comes before now.
            if (cdCardplistReDomain.getValidState().intValue() == 3 || DateUtils.compareDate(cdCardplistReDomain.getCardpEnd(), new Date()) == 1) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "此卡已过期");
            }
            if (cdCardplistReDomain.getCancelState().intValue() == 2) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "此卡已被作废");
            }
            // stateType 3 is the value set at the end of a successful redemption, so a card can be
            // redeemed only once through this path.
            if (cdCardplistReDomain.getStateType().intValue() == 3) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "该提货券已绑定，请至我的礼包查看");
            }
            String giftNo=cdCardplistReDomain.getGiftNo();
            //还是主礼包
            Map<String,Object> param =new HashMap<>();
            param.put("tenantCode", cdCardplistReDomain.getTenantCode());
            param.put("giftNo",giftNo);
            // The gift is found by the card's tenant and giftNo, and only the first row of the
            // page is used.
            SupQueryResult<GtGiftReDomain> giftRes = gtGiftService.queryGiftPage(param);
            if(giftRes!=null&&!ListUtil.isEmpty(giftRes.getList())){
                GtGiftReDomain gtGiftReDomain=giftRes.getList().get(0);
                GtGiftUserDomain gtGiftUserDomain=makeGiftUser(request,gtGiftReDomain,cdCardplistReDomain);
                HtmlJsonReBean htmlJsonReBean=gtGiftUserService.saveGiftUser(gtGiftUserDomain);
                // saveGiftUser is expected to return the new gift-user code in dataObj. Without it
                // the service's bean is returned and nothing else is written.
                if(null==htmlJsonReBean.getDataObj()){
                    return htmlJsonReBean;
                }
                //礼包用户商品关系
                Map< String, Object > paramMap = new HashMap<>();
                paramMap.put("giftCode", gtGiftReDomain.getGiftCode());
                paramMap.put("tenantCode",gtGiftReDomain.getTenantCode());
                // All relations of the gift are copied into gift-user relations that point at the
                // new gift-user code and carry the redeeming member. They are then saved in one
                // batch.
                SupQueryResult<GtGiftRelReDomain> giftRelReDomainSupQueryResult = gtGiftRelService.queryGiftRelPage(paramMap);
                if(giftRelReDomainSupQueryResult!=null&& ListUtil.isNotEmpty(giftRelReDomainSupQueryResult.getList())){
                    List<GtGiftUserrelDomain> reDomains=new ArrayList<>();
                    giftRelReDomainSupQueryResult.getList().stream().forEach(g->{
                        GtGiftUserrelDomain gtGiftUserrelDomain=new GtGiftUserrelDomain();
                        try {
                            BeanUtils.copyAllPropertys(gtGiftUserrelDomain,g);
                        } catch (Exception e) {
                            // A copy failure on any relation throws ApiException out of the
                            // lambda, so the batch is never saved. The gift-user record saved
                            // above stays in place.
                            throw new ApiException(CODE+"。receiveCard。gtGiftUserrelDomain","复制异常！");
                        }
                        gtGiftUserrelDomain.setGiftUserCode(htmlJsonReBean.getDataObj().toString());
                        gtGiftUserrelDomain.setMemberBcode(gtGiftUserDomain.getMemberBcode());
                        gtGiftUserrelDomain.setMemberBname(gtGiftUserDomain.getMemberBname());
                        reDomains.add(gtGiftUserrelDomain);
                    });
                    gtGiftUserrelService.saveGiftUserrelBatch(reDomains);
                }
                CdCardpUserDomain cdCardpUserDomain=makeCardUser(request,cdCardplistReDomain);
                HtmlJsonReBean htmlJsonReBean1=new HtmlJsonReBean();
                // The card-user record and the change to stateType 3 are written only when the
                // gift-user code is non-empty; otherwise an empty default bean is returned.
                if(!"".equals(htmlJsonReBean.getDataObj().toString())){
                      cdCardpUserService.saveCardpUser(cdCardpUserDomain);
                      // The card's current stateType is passed as the old value for the service's
                      // state change.
                      htmlJsonReBean1=cdCardplistService.updateCardplistStateType(cdCardplistReDomain.getCardplistId(),3,cdCardplistReDomain.getStateType());
                }
                return htmlJsonReBean1;
            }
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "礼包不存在");
        }
        this.logger.error(CODE + ".checkCard", "cdCardplistReDomainArr is null");
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "卡号或卡密不正确，或此卡不存在");
    }

    /**
     * Builds the gift-user record. Gift data comes from the gift, member, buyer and employee
     * fields come from the session user, and the validity window comes from the card. The card
     * number goes into giftUserOcode1 and the card list code into giftUserOcode2. Quantity is one,
     * both states start at 0 and the tenant is the gift's tenant.
     */
    public GtGiftUserDomain makeGiftUser(HttpServletRequest request,GtGiftReDomain gtGiftReDomain, CdCardplistReDomain cdCardplistReDomain){
        UserSession userSession = getUserSession(request);
        GtGiftUserReDomain gtGiftUserDomain = new GtGiftUserReDomain();
        gtGiftUserDomain.setGiftCode(gtGiftReDomain.getGiftCode());
        gtGiftUserDomain.setGiftName(gtGiftReDomain.getGiftName());
        gtGiftUserDomain.setGiftUserType("1");
        gtGiftUserDomain.setGiftCtype(gtGiftReDomain.getGiftCtype());
        gtGiftUserDomain.setGiftChange(gtGiftReDomain.getGiftChange());
        gtGiftUserDomain.setGiftCnum(gtGiftReDomain.getGiftCnum());
        gtGiftUserDomain.setGiftUrl(gtGiftReDomain.getGiftUrl());
        gtGiftUserDomain.setMemberCode(userSession.getUserPcode());
        gtGiftUserDomain.setMemberName(userSession.getUserName());
        gtGiftUserDomain.setMemberCcode(gtGiftReDomain.getMemberCode());
        gtGiftUserDomain.setMemberCname(gtGiftReDomain.getMemberName());
        gtGiftUserDomain.setGoodsOneweight(gtGiftReDomain.getGoodsOneweight());
        gtGiftUserDomain.setGiftUserWeight(gtGiftReDomain.getGoodsWeight());
        // Each redemption grants exactly one unit of the gift.
        gtGiftUserDomain.setGiftUserNum(BigDecimal.ONE);
        gtGiftUserDomain.setGiftUserStart(cdCardplistReDomain.getCardpStart());
        gtGiftUserDomain.setGiftUserEnd(cdCardplistReDomain.getCardpEnd());
        gtGiftUserDomain.setMemberBcode(userSession.getUserPcode());
        gtGiftUserDomain.setMemberBname(userSession.getUserName());
        gtGiftUserDomain.setEmployeeName(userSession.getUserName());
        gtGiftUserDomain.setEmployeeCode(userSession.getUserPcode());
        gtGiftUserDomain.setGiftUserPhone(userSession.getUserPhone());
        gtGiftUserDomain.setGiftUserOcode2(cdCardplistReDomain.getCardplistCode());
        gtGiftUserDomain.setGiftUserOcode1(cdCardplistReDomain.getCardpNumber());
        gtGiftUserDomain.setValidState(0);
        gtGiftUserDomain.setDataState(0);
        gtGiftUserDomain.setTenantCode(gtGiftReDomain.getTenantCode());
        return gtGiftUserDomain;
    }

    /**
     * Builds the card-user record that links the redeeming session user to the card, copying the
     * card's codes, name, validity window and tenant. receiveCard saves it after the gift records.
     */
    public CdCardpUserDomain makeCardUser(HttpServletRequest request,CdCardplistReDomain cdCardplistReDomain){
         CdCardpUserDomain cdCardpUserDomain = new CdCardpUserDomain();
         UserSession userSession = getUserSession(request);
             cdCardpUserDomain.setCardplistCode(cdCardplistReDomain.getCardplistCode());
             cdCardpUserDomain.setCardpCode(cdCardplistReDomain.getCardpCode());
             cdCardpUserDomain.setCardpName(cdCardplistReDomain.getCardpName());
             cdCardpUserDomain.setMemberCode(userSession.getUserPcode());
             cdCardpUserDomain.setMemberName(userSession.getUserName());
             cdCardpUserDomain.setCardpStart(cdCardplistReDomain.getCardpStart());
             cdCardpUserDomain.setCardpEnd(cdCardplistReDomain.getCardpEnd());
             cdCardpUserDomain.setUserCode(userSession.getUserPcode());
             cdCardpUserDomain.setUserName(userSession.getUserName());
             cdCardpUserDomain.setTenantCode(cdCardplistReDomain.getTenantCode());

         return cdCardpUserDomain;
    }

    @RequestMapping(value = "queryKalmanlistPage.json", name = "查询卡号和密码列表服务分页列表")
    @ResponseBody
    public List<CdKalmanReDomain> queryKalmanlistPage(HttpServletRequest request, String cardplistCodeStr) {
        if(StringUtils.isBlank(cardplistCodeStr)) {
            return null;
        }
        List<CdKalmanReDomain> cdKalmanReDomainList = new ArrayList<>();
        if(StringUtils.isNotBlank(cardplistCodeStr)){
            String[] cardplistIdArray = cardplistCodeStr.split(",");
            if (null != cardplistIdArray && cardplistIdArray.length > 0) {
                for (String cardplistId : cardplistIdArray) {
                    CdCardplistReDomain cdCardplistReDomain = cdCardplistService.getCardplist(Integer.valueOf(cardplistId));
                    CdKalmanReDomain cdKalmanReDomain = new CdKalmanReDomain();
                    cdKalmanReDomain.setCardpNumber(cdCardplistReDomain.getCardpNumber());
                    // Decryption uses the same AESUtil call as queryCardplistPageBuy, with the
                    // record's cardpRtype as the second argument.
                    String pass = AESUtil.decrypt(cdCardplistReDomain.getCardpPass(), cdCardplistReDomain.getCardpRtype());
                    cdKalmanReDomain.setPassword(pass);
                    cdKalmanReDomainList.add(cdKalmanReDomain);
                }
            }
        }
        return cdKalmanReDomainList;
    }
}
