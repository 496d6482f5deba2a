// Backend stand-in (stubs/backend): the server's state and rules, in memory, seeded from
// seed.json. Replies use the app's own model classes, so they carry the fields the app reads.
package com.prirovia.duobao.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.prirovia.duobao.model.*;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Users are known by the x_token of each request. Lists are paged by page and page_size.
 */
public class Store {

    static final int FIRST_NUMBER = 10000001;
    static final int ERR_LOGIN = 1001;

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final long start = System.currentTimeMillis();

    /** Set by a test: the config then says the app is closed. */
    public volatile boolean ruin;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, Account> data = new HashMap<>();
    private final Map<String, Prize> prizes = new LinkedHashMap<>();
    private final Map<String, String> categories = new HashMap<>();
    private final Map<String, Lottery> lotteries = new LinkedHashMap<>();
    private final Map<String, List<UserParticipateRecord>> orders = new HashMap<>();
    private final Map<String, PrizeDelivery> deliveries = new HashMap<>();
    private final List<TeamMatch> matches = new ArrayList<>();
    private final Map<String, Integer> pendingTopups = new HashMap<>();
    private final Map<String, String> pendingOwners = new HashMap<>();
    private long nextId = 1;

    /** What the server keeps of one user besides the User. */
    static class Account {
        final List<RealAddress> realAddrs = new ArrayList<>();
        VirtualAddress virtualAddr;
        final List<LuckyMoney> envelopes = new ArrayList<>();
        final List<Diamond> gems = new ArrayList<>();
        final List<TopupRecord> topups = new ArrayList<>();
        final List<Message> msgs = new ArrayList<>();
        final List<TeamMatch> bets = new ArrayList<>();
        final List<String> couponsUsed = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();
        String pushToken;
    }

    public Store() {
        seed = new JsonParser().parse(new InputStreamReader(
                Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User user = gson.fromJson(e, User.class);
            users.put(user.id, user);
            data.put(user.id, new Account());
            JsonObject o = e.getAsJsonObject();
            accounts.put(o.get("platform").getAsString() + ":" + o.get("openid").getAsString(), user.id);
        }
        for (JsonElement e : seed.getAsJsonArray("prizes")) {
            Prize prize = gson.fromJson(e, Prize.class);
            prizes.put(prize.id, prize);
            categories.put(prize.id, e.getAsJsonObject().get("category").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("lotteries")) {
            JsonObject o = e.getAsJsonObject();
            Lottery lottery = newLottery(o.get("id").getAsString(), o.get("prize_id").getAsString(), o.get("total").getAsInt());
            for (JsonElement order : o.getAsJsonArray("orders")) {
                JsonObject oo = order.getAsJsonObject();
                long time = oo.has("at") ? oo.get("at").getAsLong() : start - oo.get("ago").getAsLong() * 1000;
                addOrder(lottery, oo.get("uid").getAsString(), oo.get("count").getAsInt(), time);
            }
            if (o.has("revealed_ago")) {
                lottery.reveal_time = start - o.get("revealed_ago").getAsLong() * 1000;
                lottery.status = Lottery.STATUS_ANNOUNCING;
            } else if (o.has("reveal_in")) {
                lottery.reveal_time = start + o.get("reveal_in").getAsLong() * 1000;
                lottery.status = Lottery.STATUS_ANNOUNCING;
            }
        }
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject o = e.getAsJsonObject();
            TeamMatch match = gson.fromJson(o, TeamMatch.class);
            match.match_time = start + o.get("match_in").getAsLong() * 1000;
            match.cut_time = start + o.get("cut_in").getAsLong() * 1000;
            match.status = match.cut_time > start ? 0 : 1;
            matches.add(match);
        }
        settle();
    }

    static BaseResponse error(int err, String msg) {
        BaseResponse response = new BaseResponse();
        response.err = err;
        response.err_msg = msg;
        return response;
    }

    private static final Map<String, Pattern> PATTERNS = new HashMap<>();

    private static String[] match(String regex, String path) {
        Pattern pattern = PATTERNS.computeIfAbsent(regex, Pattern::compile);
        Matcher m = pattern.matcher(path);
        if (!m.matches()) {
            return null;
        }
        String[] groups = new String[m.groupCount()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = m.group(i + 1);
        }
        return groups;
    }

    /**
     * The reply to one request, or null for an unknown path.
     */
    synchronized Object answer(String method, String path, Map<String, String> p) {
        settle();
        User me = users.get(tokens.get(p.get("x_token")));
        String[] groups;
        switch (path) {
            case "/api/config": return config();
            case "/api/auth/login": return login(p);
            case "/sns/oauth2/access_token": return wechatToken(p);
            case "/api/lotteries": return tabLotteries(p, me);
            case "/api/index/banner": return banners();
            case "/api/wins/latest": return marquees();
            case "/api/index/flashad": return splashAd();
            case "/api/discover": return discover();
            case "/api/lottery/refresh_cart": return refreshCart(p, me);
            case "/api/lotteries/you_will_like": return youWillLike(p, me);
            case "/api/recharge/gateways": return gateways();
            case "/api/soccer/match_list": return matchList(p, me);
            case "/api/lottery/user_participate_records": return userParticipate(p, me);
            default: break;
        }
        if ((groups = match("/api/lottery/(\\d+)", path)) != null) return prizeDetail(groups[0], me);
        if ((groups = match("/api/lottery/(\\d+)/records", path)) != null) return records(groups[0], p);
        if ((groups = match("/api/lottery/win_detail/(\\d+)", path)) != null) return calculation(groups[0], p);
        if ((groups = match("/api/prize/(\\w+)/trends", path)) != null) return trends(groups[0], p);
        if ((groups = match("/api/prize/(\\w+)/lotteries/revealed", path)) != null) return revealed(groups[0], p, me);
        if ((groups = match("/api/user/(\\w+)/participate_records", path)) != null) return participations(groups[0], p, me);
        if ((groups = match("/api/user/(\\w+)/lucky_records", path)) != null) return luckyRecords(groups[0], p, me);
        if ((groups = match("/api/announcement/(\\d+)", path)) != null) return announcement(Integer.parseInt(groups[0]));
        if (!path.startsWith("/api/")) {
            return null;
        }
        if (me == null) {
            return known(path) ? error(ERR_LOGIN, "please log in") : null;
        }
        Account acc = data.get(me.id);
        switch (path) {
            case "/api/my": return userInfo(me);
            case "/api/push/bind": acc.pushToken = p.get("push_token"); return error(0, null);
            case "/api/my/addrs": return addresses(acc);
            case "/api/my/real_addr/add": return addRealAddr(me, acc, p);
            case "/api/my/virtual_addr": return setVirtualAddr(me, acc, p);
            case "/api/my/virtual_addr/delete": acc.virtualAddr = null; return error(0, null);
            case "/api/my/red_envelop": return envelopes(acc, p);
            case "/api/lottery/order/check/red_envelop": return checkEnvelopes(acc, p);
            case "/api/lottery/order": return order(me, acc, p);
            case "/api/my/use_coupon": return useCoupon(me, acc, p);
            case "/api/recharge/order": return rechargeOrder(me, p);
            case "/api/recharge/confirm": return rechargeConfirm(me, acc, p);
            case "/api/my/recharge/records": return topupRecords(acc, p);
            case "/api/recharge/transfer": return transferInfo(me);
            case "/api/my/gems_records": return gemRecords(me, acc, p);
            case "/api/my/exchange_gems": return exchangeGems(me, acc, p);
            case "/api/suggest": return suggest(acc, p);
            case "/api/my/edit": return editName(me, p);
            case "/api/my/avatar/upload": me.avatar = "https://img.prizeapp.example/u/" + me.id + "-" + nextId++ + ".png"; return error(0, null);
            case "/api/my/msgs": return messages(acc, p);
            case "/api/soccer/my_orders": return myBets(acc, p);
            case "/api/soccer/order": return bet(me, acc, p);
            default: break;
        }
        if ((groups = match("/api/lottery/(\\d+)/win_status", path)) != null) return winStatus(groups[0], me);
        if ((groups = match("/api/lottery/(\\d+)/confirm_win_address", path)) != null) return confirmAddress(groups[0], me, acc, p);
        if ((groups = match("/api/my/real_addr/update/(\\w+)", path)) != null) return updateRealAddr(groups[0], acc, p);
        if ((groups = match("/api/my/real_addr/delete/(\\w+)", path)) != null) return deleteRealAddr(groups[0], acc);
        if ((groups = match("/api/my/real_addr/set_default/(\\w+)", path)) != null) return setDefault(groups[0], acc);
        return null;
    }

    private static boolean known(String path) {
        return path.startsWith("/api/my") || path.startsWith("/api/push/") || path.startsWith("/api/recharge/")
                || path.startsWith("/api/lottery/") || path.equals("/api/suggest") || path.startsWith("/api/soccer/");
    }

    // ---- helpers

    private long now() {
        return System.currentTimeMillis();
    }

    private static int intParam(Map<String, String> p, String key, int def) {
        String value = p.get(key);
        return value == null || value.isEmpty() ? def : Integer.parseInt(value.trim());
    }

    private static String required(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException("missing " + key);
        }
        return value.trim();
    }

    private <T> T copy(Object o, Class<T> type) {
        return gson.fromJson(gson.toJson(o), type);
    }

    /** One page of a list; hasMore[0] tells whether pages follow. */
    private static <T> List<T> page(List<T> all, Map<String, String> p, boolean[] hasMore) {
        int page = intParam(p, "page", 0);
        int size = Math.max(1, intParam(p, "page_size", 100));
        int from = Math.min(all.size(), page * size);
        int to = Math.min(all.size(), from + size);
        hasMore[0] = to < all.size();
        return new ArrayList<>(all.subList(from, to));
    }

    private void message(String uid, String title, String content) {
        Message msg = new Message();
        msg.id = "msg" + nextId++;
        msg.type = "system";
        msg.title = title;
        msg.content = content;
        msg.time = now() / 1000;
        data.get(uid).msgs.add(0, msg);
    }

    private LuckyMoney envelope(String uid, String key) {
        JsonObject o = seed.getAsJsonObject(key);
        LuckyMoney money = gson.fromJson(o, LuckyMoney.class);
        money.id = "re" + nextId++;
        money.uid = uid;
        money.str_key = key;
        money.start_time = now();
        money.end_time = now() + money.days * 86_400_000L;
        data.get(uid).envelopes.add(0, money);
        return money;
    }

    private void addGems(User user, int value, String desc) {
        user.gems += value;
        Diamond record = new Diamond();
        record.id = "g" + nextId++;
        record.uid = user.id;
        record.gems_value = value;
        record.time = now();
        record.desc = desc;
        data.get(user.id).gems.add(0, record);
    }

    // ---- lotteries

    private Lottery newLottery(String id, String prizeId, int total) {
        Lottery lottery = new Lottery();
        lottery.id = id;
        lottery.prize_id = prizeId;
        lottery.prize = prizes.get(prizeId);
        lottery.total = total;
        lottery.status = Lottery.STATUS_ING;
        lottery.ongoing_lottery_id = id;
        lotteries.put(id, lottery);
        orders.put(id, new ArrayList<>());
        nextId = Math.max(nextId, Long.parseLong(id) + 1);
        return lottery;
    }

    /** Allocates the next numbers of the lottery to a user's order. */
    private UserParticipateRecord addOrder(Lottery lottery, String uid, int count, long time) {
        UserParticipateRecord record = new UserParticipateRecord();
        record.id = "o" + nextId++;
        record.order_id = record.id;
        record.uid = uid;
        record.lid = lottery.id;
        record.buy_unit = count;
        record.price = count * lottery.prize.unit_price;
        record.time = time;
        record.numbers = new String[count];
        for (int i = 0; i < count; i++) {
            record.numbers[i] = String.valueOf(FIRST_NUMBER + lottery.current + i);
        }
        lottery.current += count;
        orders.get(lottery.id).add(record);
        return record;
    }

    private int unitsOf(String lid, String uid) {
        int units = 0;
        for (UserParticipateRecord r : orders.get(lid)) {
            if (r.uid.equals(uid)) {
                units += r.buy_unit;
            }
        }
        return units;
    }

    /** Number A: the sum of the order times, in ms, modulo 10^9. */
    private long numberA(String lid) {
        long sum = 0;
        for (UserParticipateRecord r : orders.get(lid)) {
            sum = (sum + r.time % 1_000_000_000L) % 1_000_000_000L;
        }
        return sum;
    }

    /** Reveals every lottery whose reveal time has come: the lucky number decides the winner. */
    private void settle() {
        for (Lottery lottery : new ArrayList<>(lotteries.values())) {
            if (lottery.status != Lottery.STATUS_ANNOUNCING || lottery.reveal_time > now()) {
                continue;
            }
            int lucky = FIRST_NUMBER + (int) (numberA(lottery.id) % lottery.total);
            for (UserParticipateRecord r : orders.get(lottery.id)) {
                for (String number : r.numbers) {
                    if (number.equals(String.valueOf(lucky))) {
                        Win win = new Win();
                        win.time = lottery.reveal_time;
                        win.winner = publicUser(users.get(r.uid));
                        win.lucky_num = number;
                        win.buy_unit = unitsOf(lottery.id, r.uid);
                        win.status = Win.STATUS_NO_ADDRESS;
                        lottery.win = win;
                    }
                }
            }
            lottery.status = Lottery.STATUS_ANNOUNCED;
            message(lottery.win.winner.id, "You won", "You won " + lottery.prize.name + " in round " + lottery.id + ".");
        }
    }

    /** A lottery as the user sees it: with their participation. */
    private Lottery view(Lottery lottery, User me) {
        Lottery view = copy(lottery, Lottery.class);
        view.ongoing_lottery_id = ongoingOf(lottery.prize_id);
        if (me != null) {
            int units = unitsOf(lottery.id, me.id);
            view.participated = units > 0;
            if (units > 0) {
                view.user_participate = new UserParticipate();
                view.user_participate.lid = lottery.id;
                view.user_participate.total_buy_unit = units;
                view.total_buy_unit = units;
            }
        }
        return view;
    }

    private String ongoingOf(String prizeId) {
        for (Lottery lottery : lotteries.values()) {
            if (lottery.prize_id.equals(prizeId) && lottery.status == Lottery.STATUS_ING) {
                return lottery.id;
            }
        }
        return null;
    }

    private Lotteries lotteriesReply(List<Lottery> all, Map<String, String> p, User me) {
        Lotteries reply = new Lotteries();
        boolean[] more = new boolean[1];
        List<Lottery> page = page(all, p, more);
        reply.lotteries = new ArrayList<>();
        for (Lottery lottery : page) {
            reply.lotteries.add(view(lottery, me));
        }
        reply.has_more = more[0];
        reply.page = intParam(p, "page", 0);
        reply.page_size = Math.max(1, intParam(p, "page_size", 100));
        reply.total = all.size();
        reply.server_ts = now();
        return reply;
    }

    private List<Lottery> where(int status) {
        List<Lottery> result = new ArrayList<>();
        for (Lottery lottery : lotteries.values()) {
            if (status < 0 ? lottery.status != Lottery.STATUS_ING : lottery.status == status) {
                result.add(lottery);
            }
        }
        return result;
    }

    private Object tabLotteries(Map<String, String> p, User me) {
        String type = required(p, "type");
        List<Lottery> list;
        if (type.startsWith("latest")) {
            list = where(-1);
            Collections.sort(list, (a, b) -> Long.compare(b.reveal_time, a.reveal_time));
            if (p.containsKey("before")) {
                long before = Long.parseLong(p.get("before"));
                List<Lottery> older = new ArrayList<>();
                for (Lottery lottery : list) {
                    if (lottery.reveal_time < before) {
                        older.add(lottery);
                    }
                }
                Map<String, String> first = new HashMap<>(p);
                first.put("page", "0");
                Lotteries reply = lotteriesReply(older, first, me);
                reply.page = intParam(p, "page", 0);
                reply.before = reply.lotteries.isEmpty() ? before : reply.lotteries.get(reply.lotteries.size() - 1).reveal_time;
                return reply;
            }
            Lotteries reply = lotteriesReply(list, p, me);
            reply.before = reply.lotteries.isEmpty() ? 0 : reply.lotteries.get(reply.lotteries.size() - 1).reveal_time;
            return reply;
        }
        list = where(Lottery.STATUS_ING);
        if (type.equals("hot")) {
            Collections.sort(list, (a, b) -> b.current - a.current);
        } else if (type.equals("new")) {
            Collections.sort(list, (a, b) -> Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)));
        } else if (type.equals("progress")) {
            Collections.sort(list, (a, b) -> Double.compare(b.current / (double) b.total, a.current / (double) a.total));
        } else {
            list.removeIf(l -> !type.equals(categories.get(l.prize_id)));
        }
        return lotteriesReply(list, p, me);
    }

    private Object prizeDetail(String id, User me) {
        Lottery lottery = lotteries.get(id);
        if (lottery == null) {
            return error(2, "no such lottery");
        }
        PrizeDetail reply = new PrizeDetail();
        reply.lottery = view(lottery, me);
        return reply;
    }

    private Object records(String id, Map<String, String> p) {
        if (!lotteries.containsKey(id)) {
            return error(2, "no such lottery");
        }
        List<ParticipateRecord> all = new ArrayList<>();
        List<UserParticipateRecord> list = new ArrayList<>(orders.get(id));
        Collections.reverse(list);
        for (UserParticipateRecord r : list) {
            if (p.containsKey("before") && r.time >= Long.parseLong(p.get("before"))) {
                continue;
            }
            ParticipateRecord record = new ParticipateRecord();
            record.user = publicUser(users.get(r.uid));
            record.time = r.time;
            record.buy_unit = r.buy_unit;
            all.add(record);
        }
        ParticipateRecords reply = new ParticipateRecords();
        boolean[] more = new boolean[1];
        Map<String, String> q = p.containsKey("before") ? Collections.singletonMap("page_size", p.get("page_size")) : p;
        reply.records = page(all, q, more);
        reply.has_more = more[0];
        reply.total = all.size();
        reply.before = reply.records.isEmpty() ? 0 : reply.records.get(reply.records.size() - 1).time;
        return reply;
    }

    private User publicUser(User user) {
        User shown = new User();
        shown.id = user.id;
        shown.name = user.name;
        shown.avatar = user.avatar;
        return shown;
    }

    private Object calculation(String id, Map<String, String> p) {
        Lottery lottery = lotteries.get(id);
        if (lottery == null) {
            return error(2, "no such lottery");
        }
        CalculationRecords reply = new CalculationRecords();
        reply.num_a = String.valueOf(numberA(id));
        reply.num_b = new ThirdBasis();
        reply.num_b.type = 0;
        reply.num_b.value = "0";
        reply.num_b.version = id;
        reply.lucky_num = lottery.win == null ? null : lottery.win.lucky_num;
        List<CalculationRecord> all = new ArrayList<>();
        for (UserParticipateRecord r : orders.get(id)) {
            CalculationRecord record = new CalculationRecord();
            record.compute_val = String.valueOf(r.time % 1_000_000_000L);
            record.name = users.get(r.uid).name;
            record.time = r.time;
            record.time_str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(r.time));
            all.add(record);
        }
        reply.records = page(all, p, new boolean[1]);
        return reply;
    }

    private List<Lottery> revealedOf(String prizeId) {
        List<Lottery> list = new ArrayList<>();
        for (Lottery lottery : where(Lottery.STATUS_ANNOUNCED)) {
            if (lottery.prize_id.equals(prizeId)) {
                list.add(0, lottery);
            }
        }
        return list;
    }

    private Object trends(String prizeId, Map<String, String> p) {
        List<Trend> all = new ArrayList<>();
        for (Lottery lottery : revealedOf(prizeId)) {
            Trend trend = new Trend();
            trend.id = Integer.parseInt(lottery.id);
            trend.name = lottery.prize.name;
            trend.avatar = lottery.win.winner.avatar;
            trend.winner_id = lottery.win.winner.id;
            trend.lucky_num = lottery.win.lucky_num;
            trend.win_remain = Integer.parseInt(lottery.win.lucky_num) - FIRST_NUMBER + 1;
            trend.buy_unit = (int) lottery.win.buy_unit;
            all.add(trend);
        }
        Trends reply = new Trends();
        boolean[] more = new boolean[1];
        reply.trends = page(all, p, more);
        reply.has_more = more[0];
        reply.page = intParam(p, "page", 0);
        reply.page_size = Math.max(1, intParam(p, "page_size", 100));
        return reply;
    }

    private Object revealed(String prizeId, Map<String, String> p, User me) {
        return lotteriesReply(revealedOf(prizeId), p, me);
    }

    private Object participations(String uid, Map<String, String> p, User me) {
        if (!users.containsKey(uid)) {
            return error(2, "no such user");
        }
        List<Lottery> list = new ArrayList<>();
        for (Lottery lottery : lotteries.values()) {
            if (unitsOf(lottery.id, uid) > 0 && (!"0".equals(p.get("status")) || lottery.status == Lottery.STATUS_ING)) {
                list.add(0, lottery);
            }
        }
        return lotteriesReply(list, p, users.get(uid));
    }

    private Object luckyRecords(String uid, Map<String, String> p, User me) {
        if (!users.containsKey(uid)) {
            return error(2, "no such user");
        }
        List<Lottery> list = new ArrayList<>();
        for (Lottery lottery : where(Lottery.STATUS_ANNOUNCED)) {
            if (lottery.win.winner.id.equals(uid)
                    && (!"1".equals(p.get("unconfirmed")) || lottery.win.status == Win.STATUS_NO_ADDRESS)) {
                list.add(0, lottery);
            }
        }
        return lotteriesReply(list, p, users.get(uid));
    }

    private Object userParticipate(Map<String, String> p, User me) {
        String uid = required(p, "uid");
        Lottery lottery = lotteries.get(required(p, "lid"));
        if (lottery == null || !users.containsKey(uid)) {
            return error(2, "no such lottery or user");
        }
        List<UserParticipateRecord> mine = new ArrayList<>();
        for (UserParticipateRecord r : orders.get(lottery.id)) {
            if (r.uid.equals(uid)) {
                mine.add(0, r);
            }
        }
        UserParticipateLottery reply = new UserParticipateLottery();
        boolean[] more = new boolean[1];
        reply.lottery = view(lottery, users.get(uid));
        reply.lottery.participate_records = page(mine, p, more);
        reply.has_more = more[0];
        return reply;
    }

    private Object refreshCart(Map<String, String> p, User me) {
        List<Lottery> list = new ArrayList<>();
        for (String prizeId : required(p, "ids").split(",")) {
            String ongoing = ongoingOf(prizeId.trim());
            if (ongoing != null) {
                list.add(lotteries.get(ongoing));
            }
        }
        return lotteriesReply(list, p, me);
    }

    private Object youWillLike(Map<String, String> p, User me) {
        List<Lottery> list = where(Lottery.STATUS_ING);
        Collections.sort(list, (a, b) -> Double.compare(b.current / (double) b.total, a.current / (double) a.total));
        return lotteriesReply(list.subList(0, Math.min(6, list.size())), p, me);
    }

    // ---- config and home

    private Object config() {
        Config config = new Config();
        config.server_ts = now();
        config.ruin = ruin;
        config.tabs = gson.fromJson(seed.get("tabs"), new TypeToken<List<TabInfo>>() { }.getType());
        config.category_tabs = gson.fromJson(seed.get("category_tabs"), new TypeToken<List<TabInfo>>() { }.getType());
        config.announcement_id = seed.getAsJsonObject("announcement").get("id").getAsInt();
        return config;
    }

    private Object banners() {
        Banners reply = new Banners();
        reply.banners = gson.fromJson(seed.get("banners"), new TypeToken<List<Banner>>() { }.getType());
        return reply;
    }

    private Object marquees() {
        Marquees reply = new Marquees();
        reply.wins = new ArrayList<>();
        List<Lottery> list = where(Lottery.STATUS_ANNOUNCED);
        Collections.sort(list, (a, b) -> Long.compare(b.reveal_time, a.reveal_time));
        for (Lottery lottery : list.subList(0, Math.min(10, list.size()))) {
            Marquee marquee = new Marquee();
            marquee.time = lottery.reveal_time;
            marquee.winner_name = lottery.win.winner.name;
            marquee.lottery_id = lottery.id;
            marquee.prize_name = lottery.prize.name;
            reply.wins.add(marquee);
        }
        return reply;
    }

    private Object announcement(int id) {
        Announcements reply = new Announcements();
        Announcement announcement = gson.fromJson(seed.get("announcement"), Announcement.class);
        if (announcement.id != id) {
            return error(2, "no such announcement");
        }
        reply.announcement = announcement;
        return reply;
    }

    private Discovery discovery() {
        return gson.fromJson(seed.get("discover"), Discovery.class);
    }

    private Object discover() {
        Discoverys reply = new Discoverys();
        reply.result = discovery();
        return reply;
    }

    private Object splashAd() {
        SplashAd reply = new SplashAd();
        reply.flash_ad = discovery().banners.get(0);
        return reply;
    }

    // ---- accounts

    private Object wechatToken(Map<String, String> p) {
        // Stands in for WeChat's OAuth2 code exchange, but it ignores appid and secret and accepts
        // any non-empty code any number of times. It derives the openid from the code, so one code
        // always gives the same user. WeChat checks the app credentials and takes each code only
        // once, within a short time. Its reply also carries refresh_token and scope, which this
        // reply lacks.
        JsonObject reply = new JsonObject();
        String code = p.get("code");
        if (code == null || code.isEmpty() || !"authorization_code".equals(p.get("grant_type"))) {
            reply.addProperty("errcode", 40029);
            reply.addProperty("errmsg", "invalid code");
            return reply;
        }
        reply.addProperty("access_token", "wx_token_" + code);
        reply.addProperty("openid", "wx_" + code);
        reply.addProperty("expires_in", 7200);
        return reply;
    }

    private Object login(Map<String, String> p) {
        String platform = required(p, "platform");
        String openid = required(p, "openid");
        required(p, "access_token");
        String uid = accounts.get(platform + ":" + openid);
        if (uid == null) {
            User user = new User();
            user.id = String.valueOf(200000 + users.size());
            user.name = platform + " user " + user.id;
            user.from = platform;
            user.balance = seed.get("welcome_balance").getAsInt();
            users.put(user.id, user);
            data.put(user.id, new Account());
            addGems(user, seed.get("welcome_gems").getAsInt(), "welcome");
            envelope(user.id, "welcome_envelope");
            message(user.id, "Welcome", "Welcome, " + user.name + ".");
            accounts.put(platform + ":" + openid, user.id);
            uid = user.id;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, uid);
        users.get(uid).token = token;
        return userInfo(users.get(uid));
    }

    private Object userInfo(User me) {
        UserInfo info = new UserInfo();
        info.token = me.token;
        info.user = copy(me, User.class);
        Account acc = data.get(me.id);
        for (Message msg : acc.msgs) {
            info.unread += msg.status == 0 ? 1 : 0;
        }
        for (Lottery lottery : where(Lottery.STATUS_ANNOUNCED)) {
            if (lottery.win.winner.id.equals(me.id) && lottery.win.status == Win.STATUS_NO_ADDRESS) {
                info.unconfirm_wins++;
            }
        }
        for (LuckyMoney money : acc.envelopes) {
            info.user.red_envelop_count += money.status == 0 && money.end_time > now() ? 1 : 0;
        }
        return info;
    }

    private Object editName(User me, Map<String, String> p) {
        me.name = required(p, "name");
        return error(0, null);
    }

    private Object suggest(Account acc, Map<String, String> p) {
        acc.feedback.add(required(p, "content"));
        return error(0, null);
    }

    private Object messages(Account acc, Map<String, String> p) {
        Messages reply = new Messages();
        boolean[] more = new boolean[1];
        List<Message> page = page(acc.msgs, p, more);
        reply.msgs = copyList(page, Message.class);
        reply.has_more = more[0];
        reply.page = intParam(p, "page", 0);
        for (Message msg : page) {
            msg.status = 1;
        }
        return reply;
    }

    private <T> List<T> copyList(List<T> list, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (T item : list) {
            result.add(copy(item, type));
        }
        return result;
    }

    // ---- addresses

    private Object addresses(Account acc) {
        Addresses reply = new Addresses();
        reply.real_addrs = acc.realAddrs;
        reply.virtual_addr = acc.virtualAddr;
        return reply;
    }

    private Object addRealAddr(User me, Account acc, Map<String, String> p) {
        RealAddress address = new RealAddress();
        address.id = "a" + nextId++;
        address.uid = me.id;
        fillAddress(address, p);
        address.index = acc.realAddrs.size();
        address.def = acc.realAddrs.isEmpty() ? RealAddress.DEFAULT : RealAddress.NOT_DEFAULT;
        acc.realAddrs.add(address);
        return error(0, null);
    }

    private static void fillAddress(RealAddress address, Map<String, String> p) {
        address.name = required(p, "name");
        address.phone = required(p, "phone");
        address.address = required(p, "address");
    }

    private RealAddress findAddress(Account acc, String id) {
        for (RealAddress address : acc.realAddrs) {
            if (address.id.equals(id)) {
                return address;
            }
        }
        return null;
    }

    private Object updateRealAddr(String id, Account acc, Map<String, String> p) {
        RealAddress address = findAddress(acc, id);
        if (address == null) {
            return error(2, "no such address");
        }
        fillAddress(address, p);
        return error(0, null);
    }

    private Object deleteRealAddr(String id, Account acc) {
        RealAddress address = findAddress(acc, id);
        if (address == null || address.cannotDelete) {
            return error(2, "this address cannot be deleted");
        }
        acc.realAddrs.remove(address);
        if (address.def == RealAddress.DEFAULT && !acc.realAddrs.isEmpty()) {
            acc.realAddrs.get(0).def = RealAddress.DEFAULT;
        }
        return error(0, null);
    }

    private Object setDefault(String id, Account acc) {
        if (findAddress(acc, id) == null) {
            return error(2, "no such address");
        }
        for (RealAddress address : acc.realAddrs) {
            address.def = address.id.equals(id) ? RealAddress.DEFAULT : RealAddress.NOT_DEFAULT;
        }
        return error(0, null);
    }

    private Object setVirtualAddr(User me, Account acc, Map<String, String> p) {
        VirtualAddress address = new VirtualAddress();
        address.uid = me.id;
        address.mobile = p.get("mobile");
        address.qq = p.get("qq");
        address.other = p.get("other");
        if (address.isEmpty()) {
            return error(1, "fill in qq, mobile or other");
        }
        acc.virtualAddr = address;
        return error(0, null);
    }

    // ---- red envelopes and orders

    private Object envelopes(Account acc, Map<String, String> p) {
        int t = intParam(p, "t", 1);
        LuckyMoneys reply = new LuckyMoneys();
        reply.red_envelops = new ArrayList<>();
        for (LuckyMoney money : acc.envelopes) {
            if (money.status == (t == 2 ? 1 : 0)) {
                reply.red_envelops.add(money);
            }
        }
        return reply;
    }

    private List<OrderRequest> orderInfo(Map<String, String> p) {
        List<OrderRequest> requests = gson.fromJson(required(p, "order_info"), new TypeToken<List<OrderRequest>>() { }.getType());
        if (requests == null || requests.isEmpty()) {
            throw new IllegalArgumentException("empty order_info");
        }
        return requests;
    }

    private int cost(List<OrderRequest> requests) {
        int total = 0;
        for (OrderRequest request : requests) {
            Lottery lottery = lotteries.get(String.valueOf(request.id));
            if (lottery != null && lottery.status == Lottery.STATUS_ING && request.count > 0) {
                total += Math.min(request.count, lottery.getLeft()) * lottery.prize.unit_price;
            }
        }
        return total;
    }

    private boolean usable(LuckyMoney money, int total) {
        return money.status == 0 && money.end_time > now() && money.threhold <= total;
    }

    private Object checkEnvelopes(Account acc, Map<String, String> p) {
        int total = cost(orderInfo(p));
        LuckyMoneys reply = new LuckyMoneys();
        reply.red_envelops = new ArrayList<>();
        for (LuckyMoney money : acc.envelopes) {
            if (usable(money, total)) {
                reply.red_envelops.add(money);
            }
        }
        return reply;
    }

    private Object order(User me, Account acc, Map<String, String> p) {
        List<OrderRequest> requests = orderInfo(p);
        int total = cost(requests);
        LuckyMoney envelope = null;
        String envelopeId = p.get("red_envelop_id");
        for (LuckyMoney money : acc.envelopes) {
            if (money.id.equals(envelopeId) && usable(money, total)) {
                envelope = money;
            }
        }
        int pay = Math.max(0, total - (envelope == null ? 0 : envelope.value));
        OrderResult result = new OrderResult();
        if (total == 0) {
            // No line can be placed: nothing is charged, and the reply itself says why.
            result.err = 2;
            result.err_msg = "this round is no longer on sale";
            return result;
        }
        if (me.balance < pay) {
            result.err = OrderResult.NOT_ENOUGH_MONEY;
            result.err_msg = "not enough balance";
            result.need = pay - me.balance;
            return result;
        }
        me.balance -= pay;
        if (envelope != null) {
            envelope.status = 1;
            envelope.use_time = String.valueOf(now());
            envelope.value_used = String.valueOf(envelope.value);
            result.discount_info = envelope.name + " -" + envelope.value;
        }
        result.order_id = "order" + nextId++;
        result.order_result = new ArrayList<>();
        for (OrderRequest request : requests) {
            Lottery lottery = lotteries.get(String.valueOf(request.id));
            OrderResultItem item = new OrderResultItem();
            item.id = String.valueOf(request.id);
            if (lottery != null) {
                item.name = lottery.prize.name;
                item.unit_price = lottery.prize.unit_price;
            }
            if (lottery == null || lottery.status != Lottery.STATUS_ING || request.count <= 0) {
                item.err = 2;
                item.err_msg = "this round is no longer on sale";
                item.count = request.count;
                result.order_result.add(item);
                continue;
            }
            int count = Math.min(request.count, lottery.getLeft());
            addOrder(lottery, me.id, count, now());
            item.count = count;
            result.order_result.add(item);
            addGems(me, count, "order " + lottery.id);
            if (lottery.current >= lottery.total) {
                lottery.status = Lottery.STATUS_ANNOUNCING;
                lottery.reveal_time = now() + seed.get("reveal_delay").getAsLong() * 1000;
                newLottery(String.valueOf(nextId++), lottery.prize_id, lottery.total);
            }
        }
        message(me.id, "Order placed", "Your order " + result.order_id + " is placed.");
        return result;
    }

    private Object useCoupon(User me, Account acc, Map<String, String> p) {
        String code = required(p, "coupon");
        if (!users.containsKey(code) || code.equals(me.id) || acc.couponsUsed.contains(code)) {
            return error(2, "invalid coupon code");
        }
        acc.couponsUsed.add(code);
        Coupons reply = new Coupons();
        reply.red_envelop = envelope(me.id, "coupon_envelope");
        reply.coupon = new Coupon();
        reply.coupon.code = code;
        reply.coupon.description = reply.red_envelop.description;
        reply.coupon.red_envelop_key = "coupon_envelope";
        reply.coupon.start_time = reply.red_envelop.start_time;
        reply.coupon.end_time = reply.red_envelop.end_time;
        return reply;
    }

    // ---- recharge and gems

    private Object gateways() {
        Gateways reply = new Gateways();
        reply.gateways = gson.fromJson(seed.get("gateways"), new TypeToken<List<TopupType>>() { }.getType());
        return reply;
    }

    private Object rechargeOrder(User me, Map<String, String> p) {
        int amount = intParam(p, "amount", 0);
        String platform = required(p, "platform");
        if (amount <= 0) {
            return error(1, "invalid amount");
        }
        TopupOrderSign sign = new TopupOrderSign();
        sign.out_trade_no = "T" + nextId++;
        pendingTopups.put(sign.out_trade_no, amount);
        pendingOwners.put(sign.out_trade_no, me.id);
        if (platform.equals("wechat")) {
            sign.wx_params = new WXPayParam();
            sign.wx_params.appid = "duobao_wx";
            sign.wx_params.partnerid = "duobao";
            sign.wx_params.prepayid = "wx" + sign.out_trade_no;
            sign.wx_params.noncestr = UUID.randomUUID().toString().replace("-", "");
            sign.wx_params.timestamp = String.valueOf(now() / 1000);
            sign.wx_params.packageValue = "Sign=WXPay";
            // WeChat Pay signs the app payment parameters with the merchant key over all the
            // sorted fields. Here sign is only a hex string hash of prepayid and noncestr, and
            // appid and partnerid are fixed strings.
            sign.wx_params.sign = Integer.toHexString((sign.wx_params.prepayid + sign.wx_params.noncestr).hashCode());
        } else {
            // Alipay's app order string also carries the merchant fields and a signature. This one
            // holds only the trade number, amount and subject, with no signature.
            sign.order_string = "out_trade_no=\"" + sign.out_trade_no + "\"&total_fee=\"" + amount + "\"&subject=\"top up\"";
        }
        return sign;
    }

    private Object rechargeConfirm(User me, Account acc, Map<String, String> p) {
        String tradeNo = p.get("out_trade_no");
        if (tradeNo == null && p.get("result") != null) {
            Matcher m = Pattern.compile("out_trade_no=\"?(\\w+)").matcher(p.get("result"));
            tradeNo = m.find() ? m.group(1) : null;
        }
        Integer amount = tradeNo == null ? null : pendingTopups.get(tradeNo);
        if (amount == null || !me.id.equals(pendingOwners.get(tradeNo))) {
            return error(2, "no pending order " + tradeNo);
        }
        pendingTopups.remove(tradeNo);
        int award = 0;
        for (TransferAmount pack : transferPackages()) {
            award = pack.amount == amount ? pack.award : award;
        }
        me.balance += amount + award;
        TopupRecord record = new TopupRecord();
        record.time = now();
        record.amount = amount;
        record.status_text = "paid";
        record.source_text = p.get("platform");
        acc.topups.add(0, record);
        message(me.id, "Top-up", "Your balance was topped up by " + (amount + award) + ".");
        return error(0, null);
    }

    private Object topupRecords(Account acc, Map<String, String> p) {
        TopupRecords reply = new TopupRecords();
        boolean[] more = new boolean[1];
        reply.records = page(acc.topups, p, more);
        reply.has_more = more[0];
        reply.page = intParam(p, "page", 0);
        return reply;
    }

    private List<TransferAmount> transferPackages() {
        return gson.fromJson(seed.getAsJsonObject("transfer").get("packages"), new TypeToken<List<TransferAmount>>() { }.getType());
    }

    private Object transferInfo(User me) {
        TransferInfo reply = gson.fromJson(seed.get("transfer"), TransferInfo.class);
        reply.transfer_package = transferPackages();
        reply.bindkey = "BK" + me.id;
        reply.remain = me.balance;
        reply.binded_alipay = "";
        return reply;
    }

    private Object gemRecords(User me, Account acc, Map<String, String> p) {
        Diamonds reply = new Diamonds();
        boolean[] more = new boolean[1];
        reply.user_gems = (int) me.gems;
        reply.gem_records = page(acc.gems, p, more);
        reply.has_more = more[0];
        reply.page = intParam(p, "page", 0);
        return reply;
    }

    /** Ten gems make one coin of balance. */
    private Object exchangeGems(User me, Account acc, Map<String, String> p) {
        int gems = intParam(p, "gems", 0);
        if (gems <= 0 || gems % 10 != 0) {
            return error(1, "gems come in tens");
        }
        if (gems > me.gems) {
            return error(2, "not enough gems");
        }
        addGems(me, -gems, "exchanged for " + gems / 10 + " coins");
        me.balance += gems / 10;
        return error(0, null);
    }

    // ---- wins

    private Object winStatus(String lid, User me) {
        Lottery lottery = lotteries.get(lid);
        if (lottery == null || lottery.win == null || !lottery.win.winner.id.equals(me.id)) {
            return error(2, "not your win");
        }
        WinStatuses reply = new WinStatuses();
        reply.lottery = view(lottery, me);
        PrizeDelivery delivery = deliveries.get(lid);
        if (delivery == null) {
            delivery = new PrizeDelivery();
            delivery.lid = lid;
            delivery.winner_id = me.id;
            delivery.addr_type = (short) (isVirtual(lottery.prize_id) ? 1 : 0);
        }
        reply.prize_delivery = delivery;
        reply.status_index = lottery.win.status;
        reply.status_list = new ArrayList<>();
        String[] titles = {"Won", "Address confirmed", "Shipping", "Completed"};
        long[] times = {lottery.win.time, delivery.addr_confirm_time, delivery.delivery_time, delivery.complete_time};
        for (int i = 0; i < titles.length; i++) {
            WinStatus status = new WinStatus();
            status.title = titles[i];
            status.time = i <= lottery.win.status ? times[i] : 0;
            reply.status_list.add(status);
        }
        return reply;
    }

    private boolean isVirtual(String prizeId) {
        for (JsonElement e : seed.getAsJsonArray("prizes")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(prizeId)) {
                return o.has("addr_type") && o.get("addr_type").getAsInt() == 1;
            }
        }
        return false;
    }

    private Object confirmAddress(String lid, User me, Account acc, Map<String, String> p) {
        Lottery lottery = lotteries.get(lid);
        if (lottery == null || lottery.win == null || !lottery.win.winner.id.equals(me.id)) {
            return error(2, "not your win");
        }
        if (lottery.win.status != Win.STATUS_NO_ADDRESS) {
            return error(3, "the address is already confirmed");
        }
        String addrId = required(p, "addr_id");
        FatAddress detail = new FatAddress();
        PrizeDelivery delivery = new PrizeDelivery();
        if (addrId.equals("0")) {
            if (acc.virtualAddr == null) {
                return error(2, "no virtual address");
            }
            detail = copy(acc.virtualAddr, FatAddress.class);
            delivery.addr_type = 1;
        } else {
            RealAddress address = findAddress(acc, addrId);
            if (address == null) {
                return error(2, "no such address");
            }
            detail = copy(address, FatAddress.class);
        }
        delivery.lid = lid;
        delivery.winner_id = me.id;
        delivery.addr_detail = detail;
        delivery.user_comment = p.get("comment");
        delivery.addr_confirm_time = now();
        deliveries.put(lid, delivery);
        lottery.win.status = Win.STATUS_ADDRESS_CONFIRM;
        return error(0, null);
    }

    // ---- soccer

    private TeamMatch withOrder(TeamMatch match, Account acc) {
        TeamMatch view = copy(match, TeamMatch.class);
        for (TeamMatch bet : acc == null ? Collections.<TeamMatch>emptyList() : acc.bets) {
            if (bet.id.equals(match.id)) {
                view.order = bet.order;
            }
        }
        return view;
    }

    private Object matchList(Map<String, String> p, User me) {
        List<TeamMatch> open = new ArrayList<>();
        for (TeamMatch match : matches) {
            if (match.status == 0 && match.cut_time > now()) {
                open.add(withOrder(match, me == null ? null : data.get(me.id)));
            }
        }
        TeamMatchs reply = new TeamMatchs();
        boolean[] more = new boolean[1];
        reply.matches = page(open, p, more);
        reply.has_more = more[0];
        reply.page = intParam(p, "page", 0);
        return reply;
    }

    private Object myBets(Account acc, Map<String, String> p) {
        TeamMatchs reply = new TeamMatchs();
        boolean[] more = new boolean[1];
        reply.orders = page(acc.bets, p, more);
        reply.has_more = more[0];
        reply.page = intParam(p, "page", 0);
        return reply;
    }

    private Object bet(User me, Account acc, Map<String, String> p) {
        String mid = required(p, "mid");
        int amount = intParam(p, "amount", 0);
        int guess = intParam(p, "guess", -1);
        TeamMatch match = null;
        for (TeamMatch m : matches) {
            match = m.id.equals(mid) ? m : match;
        }
        if (match == null || match.cut_time <= now()) {
            return error(1, "this match is closed");
        }
        if (amount < 1 || amount > 50000 || guess < 0 || guess > 2) {
            return error(1, "invalid stake");
        }
        if (me.balance < amount) {
            return error(2, "not enough balance");
        }
        me.balance -= amount;
        SoccerOrder order = new SoccerOrder();
        order.time = now();
        order.mid = mid;
        order.uid = me.id;
        order.odds = match.odds;
        order.guess = guess;
        order.amount = amount;
        TeamMatch bet = copy(match, TeamMatch.class);
        bet.order = order;
        acc.bets.add(0, bet);
        return error(0, null);
    }
}
