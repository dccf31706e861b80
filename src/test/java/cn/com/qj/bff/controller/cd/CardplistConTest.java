/*
 * Spring Boot integration tests that drive the card endpoints under /web/cd/cardplist through
 * MockMvc against an in-memory H2 database; each test is rolled back afterwards. Every test first
 * signs in as user u1 of tenant t1 through the stub login with one mock session. Cards are created
 * through saveCardplist, then their columns are adjusted directly with JdbcTemplate. Assertions
 * read either the JSON responses or rows of cd_cardplist, gt_gift_user, gt_gift_userrel and
 * cd_cardp_user.
 */
package cn.com.qj.bff.controller.cd;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import java.sql.Timestamp;
import java.util.Base64;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:test")
@AutoConfigureMockMvc
@Transactional
class CardplistConTest {
    /**
     * These dates lie on either side of now, so a card from PAST to FUTURE is in date and one
     * ending at PAST is expected to count as expired.
     */
    private static final String PAST = "2020-01-01 00:00:00";
    private static final String FUTURE = "2099-01-01 00:00:00";

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Each test gets a fresh session, which every call reuses so the sign-in carries through.
     */
    private final MockHttpSession session = new MockHttpSession();

    @BeforeEach
    void signIn() throws Exception {
        signIn("t1");
    }

    private void signIn(String tenantCode) throws Exception {
        // Posting with the shared session signs in u1 for the given tenant; a later call replaces
        // the signed-in tenant.
        mvc.perform(post("/stub/login.json").session(session).param("userPcode", "u1").param("userName", "Ann").param("tenantCode", tenantCode));
    }

    private ResultActions call(String job, Object... params) throws Exception {
        MockHttpServletRequestBuilder request = post("/web/cd/cardplist/" + job + ".json").session(session);
        // params come as name, value pairs, each turned to text; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i].toString(), params[i + 1].toString());
        }
        // Every call must answer 200, so refusals are checked through the JSON message and not the
        // status.
        return mvc.perform(request).andExpect(status().isOk());
    }

    /** Saves card number with password "pw-" + number, for gift G1, from start to end; sets the columns of set. */
    private int card(String number, String start, String end, String set) throws Exception {
        // The card type k- plus number gives each card its own encryption type; the code is read
        // from dataObj, where saveCardplist returns it.
        String code = JsonPath.read(call("saveCardplist", "cardpNumber", number, "cardpPass", "pw-" + number, "cardpRtype", "k-" + number,
                "giftNo", "G1", "cardpStart", start, "cardpEnd", end).andReturn().getResponse().getContentAsString(), "$.dataObj");
        int id = jdbc.queryForObject("SELECT cardplist_id FROM cd_cardplist WHERE cardplist_code = ?", Integer.class, code);
        // set is a raw SQL fragment; memo = memo changes nothing, which leaves a card as saved.
        jdbc.update("UPDATE cd_cardplist SET " + set + " WHERE cardplist_id = ?", id);
        return id;
    }

    private int card(String number) throws Exception {
        // A default card: in date and unchanged after saving.
        return card(number, PAST, FUTURE, "memo = memo");
    }

    private Map<String, Object> row(int id) {
        // H2 returns column labels in upper case, hence keys such as CARDP_NUMBER.
        return jdbc.queryForMap("SELECT * FROM cd_cardplist WHERE cardplist_id = ?", id);
    }

    private void gift() {
        // Gift GC1 with gift number G1 matches the cards' giftNo, and its two relation rows are
        // why receiving a card is expected to write two gt_gift_userrel rows.
        jdbc.update("INSERT INTO gt_gift (gift_code, gift_no, gift_name, tenant_code) VALUES ('GC1', 'G1', 'Tea', 't1')");
        jdbc.update("INSERT INTO gt_gift_rel (gift_code, tenant_code) VALUES ('GC1', 't1'), ('GC1', 't1')");
    }

    @Test
    void saveCardplist() throws Exception {
        Map<String, Object> row = row(card("N1"));
        assertEquals("N1", row.get("CARDP_NUMBER"));
        assertNotEquals("pw-N1", row.get("CARDP_PASS"));
        assertEquals(Timestamp.valueOf(PAST), row.get("CARDP_START"));
        assertEquals("t1", row.get("TENANT_CODE"));
        assertEquals(0, row.get("DATA_STATE"));
    }

    @Test
    void getCardplist() throws Exception {
        call("getCardplist", "cardplistId", card("N1")).andExpect(jsonPath("$.cardpNumber").value("N1"));
    }

    @Test
    void updateCardplistKeepsWhatTheFormDoesNotSend() throws Exception {
        int id = card("N1");
        call("updateCardplist", "cardplistId", id, "memo", "new", "cardpPass", "pw-new").andExpect(jsonPath("$.success").value(true));
        call("checkCard", "cardpNumber", "N1", "cardpPass", "pw-new").andExpect(jsonPath("$.cardpNumber").value("N1"));
        assertEquals("new", row(id).get("MEMO"));
        assertEquals("N1", row(id).get("CARDP_NUMBER"));
    }

    @Test
    void updateCardplistStateType() throws Exception {
        int cancel = card("N1");
        int valid = card("N2");
        call("updateCardplistStateType", "cardplistIdStr", cancel, "stateType", 1, "memo", "void it");
        call("updateCardplistStateType", "cardplistIdStr", valid, "stateType", 2, "dataState", 3, "cardpEnd", FUTURE);
        assertEquals(Map.of("STATE_TYPE", 1, "CANCEL_STATE", 1, "VALID_STATE", 0, "DATA_STATE", 6, "MEMO", "void it"),
                jdbc.queryForMap("SELECT state_type, cancel_state, valid_state, data_state, memo FROM cd_cardplist WHERE cardplist_id = ?", cancel));
        assertEquals(Map.of("STATE_TYPE", 2, "CANCEL_STATE", 0, "VALID_STATE", 1, "DATA_STATE", 3),
                jdbc.queryForMap("SELECT state_type, cancel_state, valid_state, data_state FROM cd_cardplist WHERE cardplist_id = ?", valid));
    }

    @Test
    void deleteCardplist() throws Exception {
        int id = card("N1");
        call("deleteCardplist", "cardplistId", id).andExpect(jsonPath("$.success").value(true));
        // The count is 0 because this card was the only row in the table.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM cd_cardplist", Integer.class));
    }

    @Test
    void queryCardplistPageLabelsValidityAndIndate() throws Exception {
        card("N0");
        card("N1", PAST, FUTURE, "data_state = 1");
        card("N2", PAST, FUTURE, "data_state = 7");
        card("N3", PAST, PAST, "data_state = 1");
        call("queryCardplistPage", "cardpNumber", "N")
                .andExpect(jsonPath("$.total").value(3))
                .andExpect(jsonPath("$.list[*].cardpNumber", contains("N3", "N2", "N1")))
                .andExpect(jsonPath("$.list[*].validity", contains("作废", "作废", "有效")))
                .andExpect(jsonPath("$.list[*].indate", contains("已过期", "未过期", "未过期")));
    }

    @Test
    void queryFiltersByTenantAndColumnsAndCutsPages() throws Exception {
        card("A1", PAST, FUTURE, "data_state = 1");
        card("A2", PAST, FUTURE, "data_state = 1");
        card("B1", PAST, FUTURE, "data_state = 1");
        // Newest first gives A2, A1, so page 2 of 1 row is A1, while total stays 2; B1 does not
        // contain A.
        call("queryCardplistPage", "cardpNumber", "A", "page", 2, "rows", 1)
                .andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.list[*].cardpNumber", contains("A1")));
        // Tenant t2 owns no cards, so its query finds none.
        signIn("t2");
        call("queryCardplistPage").andExpect(jsonPath("$.total").value(0));
    }

    @Test
    void queryCardplistPageByType1() throws Exception {
        card("N0");
        card("N1", PAST, FUTURE, "state_type = 1");
        call("queryCardplistPageByType1").andExpect(jsonPath("$.list[*].cardpNumber", contains("N1")));
    }

    @Test
    void queryCardplistPageByType2() throws Exception {
        card("N0");
        card("N2", PAST, FUTURE, "state_type = 2");
        call("queryCardplistPageByType2").andExpect(jsonPath("$.list[*].cardpNumber", contains("N2")));
    }

    @Test
    void queryCardplistPageBuyDetailsListsTheReceivedCard() throws Exception {
        gift();
        card("N1");
        card("N2");
        call("receiveCard", "cardNumber", "N2", "cardPassword", "pw-N2");
        call("queryCardplistPageBuyDetails", "memberCode", "u1")
                .andExpect(jsonPath("$[*].cardpNumber", contains("N2"))).andExpect(jsonPath("$[0].cardpPass").value("pw-N2"));
    }

    @Test
    void approvalsAndRefusalsSetTheDataState() throws Exception {
        // Each case gives the field, its value and the data state expected, e.g. cancelState 2
        // leads to data_state 7; user_code must come from the session and verify_date must be set.
        String[][] cases = {{"cancelState", "2", "7"}, {"cancelState", "3", "8"}, {"validState", "2", "4"}, {"validState", "3", "5"}};
        for (String[] c : cases) {
            int id = card("N" + c[0] + c[1]);
            call("updateCardlistCancelStateAndValidState", "cardplistId", id, c[0], c[1]).andExpect(jsonPath("$.success").value(true));
            Map<String, Object> row = row(id);
            assertEquals(Integer.valueOf(c[2]), row.get("DATA_STATE"), c[0] + "=" + c[1]);
            assertEquals(Integer.valueOf(c[1]), row.get(c[0].equals("cancelState") ? "CANCEL_STATE" : "VALID_STATE"));
            assertEquals("u1", row.get("USER_CODE"));
            assertNotNull(row.get("VERIFY_DATE"));
        }
    }

    @Test
    void updateCardplistStateOnlyFromTheOldState() throws Exception {
        int a = card("N1");
        int b = card("N2");
        call("updateCardplistState", "cardplistId", a + "," + b, "dataState", 1, "oldDataState", 0);
        call("updateCardplistState", "cardplistId", a + "," + b, "dataState", 2, "oldDataState", 0);
        assertEquals(1, row(a).get("DATA_STATE"));
        assertEquals(1, row(b).get("DATA_STATE"));
    }

    @Test
    void checkCard() throws Exception {
        card("N1");
        card("N2");
        call("checkCard", "cardpNumber", "N2", "cardpPass", "pw-N2").andExpect(jsonPath("$.cardpNumber").value("N2"));
        call("checkCard", "cardpNumber", "N2", "cardpPass", "pw-N1");
    }

    @Test
    void receiveCard() throws Exception {
        gift();
        int id = card("N1");
        call("receiveCard", "cardNumber", "N1", "cardPassword", "pw-N1").andExpect(jsonPath("$.success").value(true));
        assertEquals(3, row(id).get("STATE_TYPE"));
        String giftUserCode = jdbc.queryForObject("SELECT gift_user_code FROM gt_gift_user WHERE gift_code = 'GC1' AND member_code = 'u1' AND gift_user_ocode1 = 'N1'", String.class);
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM gt_gift_userrel WHERE member_bcode = 'u1' AND gift_user_code = ?", Integer.class, giftUserCode));
        assertEquals(row(id).get("CARDPLIST_CODE"), jdbc.queryForObject("SELECT cardplist_code FROM cd_cardp_user WHERE member_code = 'u1'", String.class));
    }

    @Test
    void receiveCardRefusals() throws Exception {
        gift();
        card("N1", FUTURE, FUTURE, "memo = memo");
        card("N2", PAST, FUTURE, "valid_state = 3");
        card("N3", PAST, FUTURE, "cancel_state = 2");
        card("N4", PAST, FUTURE, "state_type = 3");
        card("N5", PAST, FUTURE, "gift_no = 'G2'");
        card("N6", PAST, PAST, "memo = memo");
        // Blank parameters and a wrong password each get their own message.
        call("receiveCard").andExpect(jsonPath("$.msg").value("卡号、卡密为空"));
        call("receiveCard", "cardNumber", "N2", "cardPassword", "pw-N1").andExpect(jsonPath("$.msg").value("卡号或卡密不正确，或此卡不存在"));
        String[] refusals = {"此卡未到使用日期", "此卡已过期", "此卡已被作废", "该提货券已绑定，请至我的礼包查看", "礼包不存在"};
        for (int i = 0; i < refusals.length; i++) {
            call("receiveCard", "cardNumber", "N" + (i + 1), "cardPassword", "pw-N" + (i + 1)).andExpect(jsonPath("$.msg").value(refusals[i]));
        }
        call("receiveCard", "cardNumber", "N6", "cardPassword", "pw-N6").andExpect(jsonPath("$.msg").value("此卡已过期"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM gt_gift_user", Integer.class));
    }

    @Test
    void receiveCardDecodesBase64ForItsTenant() throws Exception {
        gift();
        card("N1");
        // Signed in as this tenant, receiveCard expects the card number and password
        // Base64-encoded, so plain values are refused.
        signIn("598228116340027484");
        call("receiveCard", "cardNumber", "N1", "cardPassword", "pw-N1").andExpect(jsonPath("$.msg").value("cardData is error"));
        Base64.Encoder base64 = Base64.getEncoder();
        call("receiveCard", "cardNumber", base64.encodeToString("N1".getBytes()), "cardPassword", base64.encodeToString("pw-N1".getBytes()))
                .andExpect(jsonPath("$.success").value(true));
    }

    @Test
    void queryKalmanlistPage() throws Exception {
        int a = card("N1");
        int b = card("N2");
        call("queryKalmanlistPage", "cardplistCodeStr", a + "," + b)
                .andExpect(jsonPath("$[*].cardpNumber", contains("N1", "N2"))).andExpect(jsonPath("$[*].password", contains("pw-N1", "pw-N2")));
    }
}
