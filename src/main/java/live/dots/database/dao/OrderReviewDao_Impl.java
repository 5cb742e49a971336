/*
 * Carries out OrderReviewDao against the order_reviews table. insert binds the seven review fields
 * into an INSERT OR REPLACE, and the two reads rebuild OrderReviewEntity from the cursor in the
 * same field order. deleteByOrderId runs a compiled DELETE that is reused between calls. Writes go
 * through CoroutinesRoom.execute inside an explicit transaction and reads take the plain query
 * path, and every pooled statement or query object is handed back in a finally block.
 */
package live.dots.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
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

import live.dots.database.model.OrderReviewEntity;

/**
 * Data access for the order_reviews table, keyed by orderId: a review not yet sent has an empty id,
 * so the order id is what tells two rows apart.
 */
@SuppressWarnings("unchecked")
public final class OrderReviewDao_Impl implements OrderReviewDao {
  /**
   * This is the database for every statement, transaction and coroutine dispatch in this class.
   */
  private final RoomDatabase __db;

  /**
   * The compiled insert is shared by every insert call.
   */
  private final EntityInsertionAdapter<OrderReviewEntity> __insertionAdapterOfOrderReviewEntity;

  /**
   * Holds the compiled DELETE by order id, which is bound with the new id on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByOrderId;

  public OrderReviewDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderReviewEntity = new EntityInsertionAdapter<OrderReviewEntity>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, OrderReviewEntity entity) {
        // Text fields bind SQL NULL when the value is absent, because bindString rejects null.
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        if (entity.getOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getOrderId());
        }
        // Ratings are plain ints, so they bind as integers with no null branch, and courierRating
        // at index 5 is bound the same way.
        stmt.bindLong(3, entity.getCompanyRating());
        if (entity.getCompanyComment() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getCompanyComment());
        }
        stmt.bindLong(5, entity.getCourierRating());
        if (entity.getCourierComment() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getCourierComment());
        }
        // The flag is stored as 1 or 0, and both reads turn any non-zero value back into true.
        final int _tmp = entity.getShowCourierRating() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }

      @Override
      protected String createQuery() {
        // OR REPLACE makes insert an upsert: a second review of the same order replaces the first.
        return "INSERT OR REPLACE INTO `order_reviews` (`id`,`orderId`,`companyRating`,`companyComment`,`courierRating`,`courierComment`,`showCourierRating`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    // The statement has one placeholder, the order id, which is bound anew before each execution.
    this.__preparedStmtOfDeleteByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_reviews WHERE orderId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final OrderReviewEntity review, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Even a single insert runs inside a transaction, so a replace that fails leaves the
        // earlier review intact.
        __db.beginTransaction();
        try {
          __insertionAdapterOfOrderReviewEntity.insert(review);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByOrderId(final String orderId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before the try, and the release in the outer finally returns the
        // statement whether or not the delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOrderId.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and orderId = NULL matches no row, so nothing is deleted.
        if (orderId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, orderId);
        }
        try {
          __db.beginTransaction();
          try {
            // The row count is ignored, so deleting by an order id that has no review is not an
            // error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByOrderId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getOrderReview(final String orderId, final Continuation<? super OrderReviewEntity> $completion) {
    final String _sql = "SELECT * FROM order_reviews WHERE orderId = ?";
    // The query has one bind argument, and the pooled query is released in the finally block once
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OrderReviewEntity>() {
      @Override
      public OrderReviewEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfCompanyRating = CursorUtil.getColumnIndexOrThrow(_cursor, "companyRating");
          final int _cursorIndexOfCompanyComment = CursorUtil.getColumnIndexOrThrow(_cursor, "companyComment");
          final int _cursorIndexOfCourierRating = CursorUtil.getColumnIndexOrThrow(_cursor, "courierRating");
          final int _cursorIndexOfCourierComment = CursorUtil.getColumnIndexOrThrow(_cursor, "courierComment");
          final int _cursorIndexOfShowCourierRating = CursorUtil.getColumnIndexOrThrow(_cursor, "showCourierRating");
          final OrderReviewEntity _result;
          // Only the first row is read. When there is no row the result stays null, and the
          // nullable Kotlin return type passes that on to the caller as no stored review.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final int _tmpCompanyRating;
            // Ratings are read as ints with no null check, mirroring the plain bindLong in insert.
            _tmpCompanyRating = _cursor.getInt(_cursorIndexOfCompanyRating);
            final String _tmpCompanyComment;
            if (_cursor.isNull(_cursorIndexOfCompanyComment)) {
              _tmpCompanyComment = null;
            } else {
              _tmpCompanyComment = _cursor.getString(_cursorIndexOfCompanyComment);
            }
            final int _tmpCourierRating;
            _tmpCourierRating = _cursor.getInt(_cursorIndexOfCourierRating);
            final String _tmpCourierComment;
            if (_cursor.isNull(_cursorIndexOfCourierComment)) {
              _tmpCourierComment = null;
            } else {
              _tmpCourierComment = _cursor.getString(_cursorIndexOfCourierComment);
            }
            final boolean _tmpShowCourierRating;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowCourierRating);
            // Any non-zero value counts as true, so the 1 written for true reads back as true.
            _tmpShowCourierRating = _tmp != 0;
            _result = new OrderReviewEntity(_tmpId,_tmpOrderId,_tmpCompanyRating,_tmpCompanyComment,_tmpCourierRating,_tmpCourierComment,_tmpShowCourierRating);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<OrderReviewEntity>> $completion) {
    // The query has no ORDER BY clause, so the reviews come back in whatever order SQLite returns
    // the rows.
    final String _sql = "SELECT * FROM order_reviews";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OrderReviewEntity>>() {
      @Override
      public List<OrderReviewEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfCompanyRating = CursorUtil.getColumnIndexOrThrow(_cursor, "companyRating");
          final int _cursorIndexOfCompanyComment = CursorUtil.getColumnIndexOrThrow(_cursor, "companyComment");
          final int _cursorIndexOfCourierRating = CursorUtil.getColumnIndexOrThrow(_cursor, "courierRating");
          final int _cursorIndexOfCourierComment = CursorUtil.getColumnIndexOrThrow(_cursor, "courierComment");
          final int _cursorIndexOfShowCourierRating = CursorUtil.getColumnIndexOrThrow(_cursor, "showCourierRating");
          // The list is sized to the row count, and an empty table returns an empty list rather
          // than null.
          final List<OrderReviewEntity> _result = new ArrayList<OrderReviewEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderReviewEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final int _tmpCompanyRating;
            _tmpCompanyRating = _cursor.getInt(_cursorIndexOfCompanyRating);
            final String _tmpCompanyComment;
            if (_cursor.isNull(_cursorIndexOfCompanyComment)) {
              _tmpCompanyComment = null;
            } else {
              _tmpCompanyComment = _cursor.getString(_cursorIndexOfCompanyComment);
            }
            final int _tmpCourierRating;
            _tmpCourierRating = _cursor.getInt(_cursorIndexOfCourierRating);
            final String _tmpCourierComment;
            if (_cursor.isNull(_cursorIndexOfCourierComment)) {
              _tmpCourierComment = null;
            } else {
              _tmpCourierComment = _cursor.getString(_cursorIndexOfCourierComment);
            }
            final boolean _tmpShowCourierRating;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowCourierRating);
            _tmpShowCourierRating = _tmp != 0;
            // The values follow the same field order as the single-row read above and as the
            // insert's columns.
            _item = new OrderReviewEntity(_tmpId,_tmpOrderId,_tmpCompanyRating,_tmpCompanyComment,_tmpCourierRating,_tmpCourierComment,_tmpShowCourierRating);
            _result.add(_item);
          }
          return _result;
        } finally {
          // This block always runs, so the cursor is closed and the query object is returned to
          // the pool even if a read throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * The list is empty because this class uses no type converter, so nothing has to be supplied to
   * the database builder.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
