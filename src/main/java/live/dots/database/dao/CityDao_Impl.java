/*
 * Implements CityDao. insert binds all fifteen CityEntity fields to an INSERT OR REPLACE
 * statement, and getCity observes a SELECT by id as a Flow that queries again whenever the cities
 * table changes. Nested values pass through the one CityConverter field: writes call its
 * ...ToString methods, and reads call the matching stringTo... methods for the same columns. Plain
 * strings map NULL to null in both directions, status is stored as an integer, and isChatEnabled
 * is stored as 1 or 0.
 */
package live.dots.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import live.dots.database.converters.CityConverter;
import live.dots.database.model.CityEntity;
import live.dots.model.address.Position;
import live.dots.model.city.CityPromotion;
import live.dots.model.city.Currency;
import live.dots.model.general.DeliveryType;
import live.dots.model.general.NoticeMessage;

/**
 * Data access for the cities table: one row per city id. Currency, notice, centre coordinates,
 * delivery types and promotions are stored as JSON text through CityConverter.
 */
@SuppressWarnings("unchecked")
public final class CityDao_Impl implements CityDao {
  private final RoomDatabase __db;

  /**
   * Holds the insert statement and binds one CityEntity to it for each insert call.
   */
  private final EntityInsertionAdapter<CityEntity> __insertionAdapterOfCityEntity;

  /**
   * Created with the DAO, so every conversion in this class shares its single Gson instance.
   */
  private final CityConverter __cityConverter = new CityConverter();

  public CityDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Built once in the constructor and reused for every insert, so the statement is prepared once
    // and shared.
    this.__insertionAdapterOfCityEntity = new EntityInsertionAdapter<CityEntity>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, CityEntity entity) {
        // Positions 1 to 15 follow the column list in createQuery, so adding a column means
        // updating this order and that list together.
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
        if (entity.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getUrl());
        }
        if (entity.getSupportPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getSupportPhone());
        }
        // status is a non-null int, so it is bound directly, with no null branch.
        stmt.bindLong(5, entity.getStatus());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        final int _tmp = entity.isChatEnabled() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (entity.getTimezone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getTimezone());
        }
        // A null currency gives a null string from the converter and is stored as SQL NULL, not as
        // the text null.
        final String _tmp_1 = __cityConverter.currencyToString(entity.getCurrency());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2 = __cityConverter.noticeMessageToString(entity.getNoticeMessage());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3 = __cityConverter.positionToString(entity.getCenterCoordinates());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        // For example, a list of two delivery types becomes a JSON array of two elements in column
        // 11, and an empty list becomes [].
        final String _tmp_4 = __cityConverter.deliveryTypeListToString(entity.getDeliveryTypes());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final String _tmp_5 = __cityConverter.cityPromotionListToString(entity.getPromotions());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        // Social page links are plain nullable strings, bound directly without a converter.
        if (entity.getPageFacebook() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getPageFacebook());
        }
        if (entity.getPageInsta() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getPageInsta());
        }
        if (entity.getTiktokPage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getTiktokPage());
        }
      }

      @Override
      protected String createQuery() {
        // OR REPLACE: saving a city that is already stored overwrites its row.
        return "INSERT OR REPLACE INTO `cities` (`id`,`name`,`url`,`supportPhone`,`status`,`isChatEnabled`,`timezone`,`currency`,`noticeMessage`,`centerCoordinates`,`deliveryTypes`,`promotions`,`pageFacebook`,`pageInsta`,`tiktokPage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public Object insert(final CityEntity city, final Continuation<? super Unit> $completion) {
    // The true flag runs the write on Room's transaction dispatcher, off the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCityEntity.insert(city);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<CityEntity> getCity(final String id) {
    // The named parameter :id becomes the single ? placeholder.
    final String _sql = "SELECT * FROM cities WHERE id = ?";
    // One is the number of placeholders; the id is bound once here and reused on every later run
    // of the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and id = NULL matches no row in SQL, so the flow emits null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Runs again whenever the cities table changes; emits null while no row has this id.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"cities"}, new Callable<CityEntity>() {
      @Override
      public CityEntity call() throws Exception {
        // Each emission opens a fresh cursor on the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are found by name, so the read does not depend on the table's column order; a
          // renamed column throws IllegalArgumentException here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSupportPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "supportPhone");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIsChatEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isChatEnabled");
          final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfNoticeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeMessage");
          final int _cursorIndexOfCenterCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "centerCoordinates");
          final int _cursorIndexOfDeliveryTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryTypes");
          final int _cursorIndexOfPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "promotions");
          final int _cursorIndexOfPageFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFacebook");
          final int _cursorIndexOfPageInsta = CursorUtil.getColumnIndexOrThrow(_cursor, "pageInsta");
          final int _cursorIndexOfTiktokPage = CursorUtil.getColumnIndexOrThrow(_cursor, "tiktokPage");
          final CityEntity _result;
          // Only the first row is read, and any further rows are ignored.
          if (_cursor.moveToFirst()) {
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
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpSupportPhone;
            if (_cursor.isNull(_cursorIndexOfSupportPhone)) {
              _tmpSupportPhone = null;
            } else {
              _tmpSupportPhone = _cursor.getString(_cursorIndexOfSupportPhone);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final boolean _tmpIsChatEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsChatEnabled);
            // Any non-zero stored value reads as true: the 1 written by bind gives true, and 0
            // gives false.
            _tmpIsChatEnabled = _tmp != 0;
            final String _tmpTimezone;
            if (_cursor.isNull(_cursorIndexOfTimezone)) {
              _tmpTimezone = null;
            } else {
              _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
            }
            // Each converted column is read in two steps: first the raw text, with SQL NULL kept
            // as null, then the converter's parse, which passes null through rather than failing.
            final Currency _tmpCurrency;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCurrency);
            }
            // Malformed JSON in the column makes the Gson parse throw here, and the exception
            // reaches the flow's collector.
            _tmpCurrency = __cityConverter.stringToCurrency(_tmp_1);
            final NoticeMessage _tmpNoticeMessage;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNoticeMessage)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfNoticeMessage);
            }
            _tmpNoticeMessage = __cityConverter.stringToNoticeMessage(_tmp_2);
            final Position _tmpCenterCoordinates;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCenterCoordinates)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCenterCoordinates);
            }
            _tmpCenterCoordinates = __cityConverter.stringToPosition(_tmp_3);
            final List<DeliveryType> _tmpDeliveryTypes;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeliveryTypes)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDeliveryTypes);
            }
            // For example, the text [] reads back as an empty list, while SQL NULL reads back as
            // null.
            _tmpDeliveryTypes = __cityConverter.stringToDeliveryTypeList(_tmp_4);
            final List<CityPromotion> _tmpPromotions;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPromotions)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPromotions);
            }
            _tmpPromotions = __cityConverter.stringToCityPromotionList(_tmp_5);
            final String _tmpPageFacebook;
            if (_cursor.isNull(_cursorIndexOfPageFacebook)) {
              _tmpPageFacebook = null;
            } else {
              _tmpPageFacebook = _cursor.getString(_cursorIndexOfPageFacebook);
            }
            final String _tmpPageInsta;
            if (_cursor.isNull(_cursorIndexOfPageInsta)) {
              _tmpPageInsta = null;
            } else {
              _tmpPageInsta = _cursor.getString(_cursorIndexOfPageInsta);
            }
            final String _tmpTiktokPage;
            if (_cursor.isNull(_cursorIndexOfTiktokPage)) {
              _tmpTiktokPage = null;
            } else {
              _tmpTiktokPage = _cursor.getString(_cursorIndexOfTiktokPage);
            }
            // Arguments go in CityEntity's constructor order; since most are Strings, a reordered
            // constructor would still compile and put values in the wrong fields.
            _result = new CityEntity(_tmpId,_tmpName,_tmpUrl,_tmpSupportPhone,_tmpStatus,_tmpIsChatEnabled,_tmpTimezone,_tmpCurrency,_tmpNoticeMessage,_tmpCenterCoordinates,_tmpDeliveryTypes,_tmpPromotions,_tmpPageFacebook,_tmpPageInsta,_tmpTiktokPage);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, while the statement stays bound for the next
          // run.
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is garbage-collected, because the flow
      // runs the same bound query again on every table change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
