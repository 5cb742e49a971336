/*
 * Carries out CompanyDao against the Room database. Each suspend method wraps its SQL in a
 * Callable, and CoroutinesRoom.execute runs that Callable on Room's dispatchers and resumes the
 * coroutine with its result. A write binds a CompanyShortEntity field by field into one
 * fifteen-column INSERT OR REPLACE, and a read rebuilds the entity from the cursor in the same
 * field order, so the column list, the bind indexes and the constructor arguments must stay in
 * step. replaceAll runs the interface's own deleteAll-then-insertAll body inside one outer
 * transaction. The compiled statements and the converters are created once and shared by every
 * call on this instance.
 */
package live.dots.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import live.dots.database.converters.CompanyConverter;
import live.dots.database.converters.ItemConverter;
import live.dots.database.model.CompanyShortEntity;
import live.dots.model.company.Schedule;

/**
 * Data access for the companies table: one row per company id. The delivery type ids and the
 * schedule go through CompanyConverter, the category ids through ItemConverter, as JSON text.
 */
@SuppressWarnings("unchecked")
public final class CompanyDao_Impl implements CompanyDao {
  /**
   * This is the database that every statement and transaction in this class runs against, and it
   * also provides the dispatchers that CoroutinesRoom.execute switches to.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE once and binds each entity into it; only insertAll uses it, and
   * replaceAll reaches it through insertAll.
   */
  private final EntityInsertionAdapter<CompanyShortEntity> __insertionAdapterOfCompanyShortEntity;

  /**
   * Turns the delivery type list and the schedule list into text when writing and back into lists
   * when reading, and one instance serves both directions.
   */
  private final CompanyConverter __companyConverter = new CompanyConverter();

  /**
   * Turns the category id list into text when writing and back into a list when reading.
   */
  private final ItemConverter __itemConverter = new ItemConverter();

  /**
   * Holds the compiled DELETE, so that repeated deleteAll calls reuse it instead of compiling it
   * again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CompanyDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompanyShortEntity = new EntityInsertionAdapter<CompanyShortEntity>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, CompanyShortEntity entity) {
        // Each nullable text field binds SQL NULL when the value is absent, because bindString
        // rejects null.
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }
        if (entity.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getImage());
        }
        // Rating and status are primitives, so they bind directly with no null branch: rating as a
        // floating-point value, status as an integer.
        stmt.bindDouble(4, entity.getRating());
        stmt.bindLong(5, entity.getStatus());
        if (entity.getDeliveryTimeText() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getDeliveryTimeText());
        }
        if (entity.getDeliveryPriceText() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getDeliveryPriceText());
        }
        if (entity.getPromoLabelText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getPromoLabelText());
        }
        // The list is turned into text first, so the column holds whatever format CompanyConverter
        // writes, and getAll must pass the text back through the same converter. A null result
        // from the converter becomes NULL in the column.
        final String _tmp = __companyConverter.intListToString(entity.getAvailableDeliveryTypes());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0, and getAll turns any
        // non-zero value back into true.
        final int _tmp_1 = entity.isOnlinePaymentActive() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2 = entity.isTerminalPaymentActive() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final String _tmp_3 = __itemConverter.stringListToString(entity.getSpecializedCityCategoryIds());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final String _tmp_4 = __companyConverter.scheduleListToString(entity.getSchedule());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        if (entity.getCityUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getCityUrl());
        }
        final int _tmp_5 = entity.isFavorite() ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
      }

      @Override
      protected String createQuery() {
        // The placeholders are filled by position, so this column order must match the indexes 1
        // to 15 used in bind; for example, isFavorite is the fifteenth column and takes index 15.
        // Under OR REPLACE, a row whose id is already stored is deleted and the new row is
        // written.
        return "INSERT OR REPLACE INTO `companies` (`id`,`name`,`image`,`rating`,`status`,`deliveryTimeText`,`deliveryPriceText`,`promoLabelText`,`availableDeliveryTypes`,`isOnlinePaymentActive`,`isTerminalPaymentActive`,`specializedCityCategoryIds`,`schedule`,`cityUrl`,`isFavorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // The statement takes no arguments, so every deleteAll can run the same compiled statement as
    // it is.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM companies";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<CompanyShortEntity> companies, final Continuation<? super Unit> $completion) {
    // The true flag marks a write, so Room runs the Callable on its transaction dispatcher rather
    // than the query one.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list goes in one transaction: all rows are written or none.
        __db.beginTransaction();
        try {
          // The adapter binds and executes the statement once per list element. An empty list
          // writes nothing, and if two elements share an id only the later one stays, because OR
          // REPLACE overwrites the earlier one.
          __insertionAdapterOfCompanyShortEntity.insert(companies);
          // This line is reached only when every insert has succeeded. If insert throws, the
          // endTransaction below runs without this mark and rolls the whole batch back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object replaceAll(final List<CompanyShortEntity> companies, final Continuation<? super Unit> $completion) {
    // Runs the interface's default body, deleteAll and then insertAll, inside withTransaction. The
    // inner calls open transactions of their own, which nest in this outer one, so if insertAll
    // throws after deleteAll the delete is rolled back too and the old list stays stored.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> CompanyDao.DefaultImpls.replaceAll(CompanyDao_Impl.this, companies, __cont), $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Borrows the shared compiled statement, which must go back through release in the outer
        // finally even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is ignored, and an empty table simply deletes nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<CompanyShortEntity>> $completion) {
    final String _sql = "SELECT * FROM companies";
    // Takes a pooled query object for this SQL with zero bind arguments, and the finally block
    // returns it to the pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks a read, so the Callable runs on Room's query dispatcher, and no
    // transaction is opened around it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CompanyShortEntity>>() {
      @Override
      public List<CompanyShortEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, so the loop only does
          // positional reads. A column missing from the table makes getColumnIndexOrThrow throw
          // instead of reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDeliveryTimeText = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryTimeText");
          final int _cursorIndexOfDeliveryPriceText = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryPriceText");
          final int _cursorIndexOfPromoLabelText = CursorUtil.getColumnIndexOrThrow(_cursor, "promoLabelText");
          final int _cursorIndexOfAvailableDeliveryTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "availableDeliveryTypes");
          final int _cursorIndexOfIsOnlinePaymentActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnlinePaymentActive");
          final int _cursorIndexOfIsTerminalPaymentActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isTerminalPaymentActive");
          final int _cursorIndexOfSpecializedCityCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "specializedCityCategoryIds");
          final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
          final int _cursorIndexOfCityUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cityUrl");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          // The list is sized to the row count up front, and an empty table gives an empty list,
          // never null.
          final List<CompanyShortEntity> _result = new ArrayList<CompanyShortEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CompanyShortEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final double _tmpRating;
            // Rating and status have no null check and are read straight as double and int,
            // mirroring their plain binds in insert.
            _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpDeliveryTimeText;
            if (_cursor.isNull(_cursorIndexOfDeliveryTimeText)) {
              _tmpDeliveryTimeText = null;
            } else {
              _tmpDeliveryTimeText = _cursor.getString(_cursorIndexOfDeliveryTimeText);
            }
            final String _tmpDeliveryPriceText;
            if (_cursor.isNull(_cursorIndexOfDeliveryPriceText)) {
              _tmpDeliveryPriceText = null;
            } else {
              _tmpDeliveryPriceText = _cursor.getString(_cursorIndexOfDeliveryPriceText);
            }
            final String _tmpPromoLabelText;
            if (_cursor.isNull(_cursorIndexOfPromoLabelText)) {
              _tmpPromoLabelText = null;
            } else {
              _tmpPromoLabelText = _cursor.getString(_cursorIndexOfPromoLabelText);
            }
            final List<Integer> _tmpAvailableDeliveryTypes;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAvailableDeliveryTypes)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAvailableDeliveryTypes);
            }
            // The raw text, or null for a NULL column, goes back through the same converter that
            // wrote it, which gives the entity its delivery type list again.
            _tmpAvailableDeliveryTypes = __companyConverter.stringToIntList(_tmp);
            final boolean _tmpIsOnlinePaymentActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnlinePaymentActive);
            // Any non-zero stored value reads as true, so the 1 or 0 written by insert comes back
            // as the same boolean.
            _tmpIsOnlinePaymentActive = _tmp_1 != 0;
            final boolean _tmpIsTerminalPaymentActive;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsTerminalPaymentActive);
            _tmpIsTerminalPaymentActive = _tmp_2 != 0;
            final List<String> _tmpSpecializedCityCategoryIds;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSpecializedCityCategoryIds)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSpecializedCityCategoryIds);
            }
            _tmpSpecializedCityCategoryIds = __itemConverter.stringToStringList(_tmp_3);
            final List<Schedule> _tmpSchedule;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSchedule)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfSchedule);
            }
            _tmpSchedule = __companyConverter.stringToScheduleList(_tmp_4);
            final String _tmpCityUrl;
            if (_cursor.isNull(_cursorIndexOfCityUrl)) {
              _tmpCityUrl = null;
            } else {
              _tmpCityUrl = _cursor.getString(_cursorIndexOfCityUrl);
            }
            final boolean _tmpIsFavorite;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_5 != 0;
            // The fifteen values follow the entity's constructor order, which also matches the
            // insert's column order, so neither list can be reordered on its own without shifting
            // values into the wrong fields.
            _item = new CompanyShortEntity(_tmpId,_tmpName,_tmpImage,_tmpRating,_tmpStatus,_tmpDeliveryTimeText,_tmpDeliveryPriceText,_tmpPromoLabelText,_tmpAvailableDeliveryTypes,_tmpIsOnlinePaymentActive,_tmpIsTerminalPaymentActive,_tmpSpecializedCityCategoryIds,_tmpSchedule,_tmpCityUrl,_tmpIsFavorite);
            _result.add(_item);
          }
          return _result;
        } finally {
          // This block runs even if a conversion throws, so the cursor is always closed and the
          // query object is always returned to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * The list is empty because neither converter has to be handed to the database builder: both are
   * created in this class with their no-argument constructors.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
