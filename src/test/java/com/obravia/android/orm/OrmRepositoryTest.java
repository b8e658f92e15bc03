package com.obravia.android.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.consult.data.Consult.Consult;
import com.base.consult.data.card.DbCard;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.data.database.repo.ConsultCardRepo;
import com.base.consult.data.database.repo.ConsultRepo;
import com.base.consult.data.user.User;
import com.base.consult.data.user.UserRepo;
import com.base.consult.module.data.TopUpRepo;
import com.base.consult.module.model.TopUp;
import com.base.consult.view.ViewConstants;
import com.base.consult.view.cards.appupdate.AppUpdateCard;
import com.base.consult.view.cards.tutorial.model.TutorialCard0;
import com.obravia.android.orm.base.BaseDatabaseManager;
import com.obravia.android.orm.base.BaseRepository;
import com.obravia.android.orm.base.DatabaseCollectionManager;
import com.obravia.android.orm.query.filter.AndFilter;
import com.obravia.android.orm.query.filter.EqualsFilter;
import com.obravia.android.orm.query.filter.HigherThanFilter;
import com.obravia.android.orm.query.filter.InFilter;
import com.obravia.android.orm.query.filter.LowerThanFilter;
import com.obravia.android.orm.util.BatchJob;
import com.obravia.android.orm.util.Order;
import com.obravia.android.orm.util.OrderBy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Stores and reads entities of the app through the ORM over Robolectric's SQLite, each test in a
 * database of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class OrmRepositoryTest {

    /**
     * Reads rows as the DbCard subclass registered for their type, as DbCardRepo does with the
     * module manager's card types.
     */
    public static class TypedCardRepo extends BaseRepository<DbCard> {
        private final Map<Integer, Class<? extends DbCard>> mTypes = new HashMap<>();

        public TypedCardRepo(BaseDatabaseManager databaseManager) {
            super(databaseManager);
            mTypes.put(ViewConstants.CARD_TUTORIAL_0, TutorialCard0.class);
            mTypes.put(ViewConstants.CARD_APP_UPDATE_AVAILABLE, AppUpdateCard.class);
        }

        @Override
        public DbCard getObjectFromCursor(Cursor c) {
            Class<? extends DbCard> type = mTypes.get(c.getInt(c.getColumnIndex("type")));
            return type != null ? getObjectFromCursor(c, type) : super.getObjectFromCursor(c);
        }
    }

    private static BaseDatabaseManager newDatabase(String name) {
        return DatabaseCollectionManager.getInstance().buildDatabaseManager(RuntimeEnvironment.getApplication(), name);
    }

    @Test
    public void storesEntitiesWritesBackGeneratedIdsAndUpdates() {
        BaseDatabaseManager db = newDatabase("entities");
        ConsultRepo consultRepo = db.getRepository(Consult.class);
        assertSame(consultRepo, db.getRepository(Consult.class));

        // As ConsultViewModel: add, then filter on the id written back
        Consult consult = new Consult("0470123456");
        consultRepo.add(consult);
        assertNotEquals("0", consult.getId());
        ConsultCardRepo cardRepo = db.getRepository(ConsultCard.class);
        ConsultCard card = new ConsultCard(Integer.parseInt(consult.getId()));
        card.setTitle("Bundle");
        card.setType(2);
        cardRepo.add(card);
        List<ConsultCard> cards = cardRepo.findByFilter(new AndFilter(
                new EqualsFilter("consultId", consult.getId()), new EqualsFilter("type", "2")));
        assertEquals(1, cards.size());
        assertEquals("Bundle", cards.get(0).getTitle());
        assertEquals(Integer.valueOf(-1), cards.get(0).getPriority());

        consult.setUnbilledUsage("12,50");
        consultRepo.update(consult);
        Consult stored = consultRepo.findById(consult.getId());
        assertEquals("12,50", stored.getUnbilledUsageFormatted());
        assertNull(consultRepo.findById("999"));

        // As UserViewModel: addOrUpdate inserts once, then updates the same row
        UserRepo userRepo = db.getRepository(User.class);
        User user = new User(-1);
        user.setToken("token");
        user.setMasteraccountHolder(true);
        userRepo.addOrUpdate(user);
        user.setFirstName("Ann");
        userRepo.addOrUpdate(user);
        assertEquals(1, userRepo.findAll().size());
        User me = userRepo.getMe();
        assertEquals(user.getId(), me.getId());
        assertEquals("Ann", me.getFirstName());
        assertTrue(me.isMaster());
        assertEquals(user.getId(), userRepo.getMasterUser().getId());

        user.setToken(null);
        userRepo.update(user);
        assertNull(userRepo.getMe());

        consultRepo.deleteById(consult.getId());
        assertTrue(consultRepo.findAll().isEmpty());
    }

    @Test
    public void cardsComeBackAsTheirTypedClass() {
        BaseDatabaseManager db = newDatabase("cards");
        TypedCardRepo repo = new TypedCardRepo(db);

        // As FeedViewModel.addCards: a batch that inserts new cards
        BatchJob<DbCard> batch = new BatchJob<DbCard>(db, repo, 3, 2, true);
        TutorialCard0 tutorial = new TutorialCard0();
        AppUpdateCard update = new AppUpdateCard();
        batch.add(tutorial);
        batch.add(update);
        batch.flush();
        assertNotEquals("0", tutorial.getId());
        assertNotEquals(tutorial.getId(), update.getId());

        List<DbCard> all = repo.findAll();
        assertEquals(2, all.size());
        for (DbCard card : all) {
            assertEquals(card.getId().equals(tutorial.getId()) ? TutorialCard0.class : AppUpdateCard.class, card.getClass());
        }

        // As DbCardRepo.flagDeleted and getCursorAllOrdered
        tutorial.setDeleted(true);
        repo.update(tutorial);
        update.setState(1);
        repo.update(update);
        List<String> types = Arrays.asList(String.valueOf(ViewConstants.CARD_TUTORIAL_0),
                String.valueOf(ViewConstants.CARD_APP_UPDATE_AVAILABLE));
        List<DbCard> visible = repo.getObjectListFromCursor(repo.query(repo.startQuery()
                .setWhereFilter(new AndFilter(new EqualsFilter("deleted", "0"), new InFilter("type", types)))
                .setOrderBys(OrderBy.create("creationDate", Order.DESC))).getCursor());
        assertEquals(1, visible.size());
        assertTrue(visible.get(0) instanceof AppUpdateCard);
        assertEquals(1, visible.get(0).getState());

        // An empty IN list matches nothing
        Cursor none = repo.cursorByFilter(new InFilter("type", Collections.<String>emptyList()), null);
        assertEquals(0, none.getCount());
        none.close();

        repo.deleteByFilter(new InFilter("type", new String[]{String.valueOf(ViewConstants.CARD_TUTORIAL_0)}));
        assertEquals(1, repo.countBy(repo.startQuery()));
    }

    @Test
    public void filtersCompareNumbersAndApplyOrderAndLimit() {
        BaseDatabaseManager db = newDatabase("topups");
        TopUpRepo repo = db.getRepository(TopUp.class);
        for (long date : new long[]{900L, 10000L, 2000L, 1000L}) {
            TopUp topUp = new TopUp();
            topUp.setDate(date);
            topUp.setAmount(date / 100f);
            repo.add(topUp);
        }

        // As TopUpViewmodel: the latest top-up, then a date range
        List<TopUp> latest = repo.findByFilter(null, OrderBy.create("date", Order.DESC), 1);
        assertEquals(1, latest.size());
        assertEquals(Long.valueOf(10000L), latest.get(0).getDate());
        assertEquals(100f, latest.get(0).getAmount(), 0f);

        // "950" compares as a number: text order would leave out 1000 and 2000
        List<TopUp> range = repo.getObjectListFromCursor(repo.query(repo.startQuery().setWhereFilter(
                new AndFilter(new HigherThanFilter("date", "950"), new LowerThanFilter("date", "10000")))).getCursor());
        List<Long> dates = new ArrayList<>();
        for (TopUp topUp : range) {
            dates.add(topUp.getDate());
        }
        Collections.sort(dates);
        assertEquals(Arrays.asList(1000L, 2000L), dates);

        Cursor oldestTwo = repo.cursorByFilter(null, OrderBy.create("date", Order.ASC), 2);
        List<TopUp> oldest = repo.getObjectListFromCursor(oldestTwo);
        assertTrue(oldestTwo.isClosed());
        assertEquals(2, oldest.size());
        assertEquals(Long.valueOf(900L), oldest.get(0).getDate());
        assertEquals(Long.valueOf(1000L), oldest.get(1).getDate());
        assertEquals(4, repo.countBy(repo.startQuery()));

        repo.deleteAll();
        assertEquals(0, repo.countBy(repo.startQuery()));
    }

    @Test
    public void addsTheColumnOfANewerVersionToAnOldTable() {
        // A table from before ConsultCard.type (@Version(since = 2)) existed
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = context.openOrCreateDatabase("upgrade", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE \"ConsultCard\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"title\" TEXT, \"consultId\" INTEGER)");
        old.execSQL("INSERT INTO \"ConsultCard\" (\"title\", \"consultId\") VALUES (?, ?)", new Object[]{"old", 7});
        old.close();

        BaseDatabaseManager db = newDatabase("upgrade");
        ConsultCardRepo repo = db.getRepository(ConsultCard.class);

        List<ConsultCard> cards = repo.findAll();
        assertEquals(1, cards.size());
        assertEquals("old", cards.get(0).getTitle());
        assertEquals(Integer.valueOf(7), cards.get(0).getConsultId());
        // The new column is NULL in the old row, so the field keeps its default
        assertEquals(-1, cards.get(0).getType());
        assertFalse(cards.get(0).isUnlimited());

        ConsultCard card = new ConsultCard(7);
        card.setType(2);
        repo.add(card);
        List<ConsultCard> typed = repo.findByFilter(new EqualsFilter("type", "2"));
        assertEquals(1, typed.size());
        assertNotNull(typed.get(0).getId());
        assertEquals(card.getId(), typed.get(0).getId());
    }
}
