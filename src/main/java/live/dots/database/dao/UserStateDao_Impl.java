/*
 * Implements UserStateDao with Room's runtime. The constructor prepares an insert adapter and a
 * reusable DELETE, both bound to one database. insert and deleteAll run these in their own write
 * transactions through CoroutinesRoom.execute, and userState runs its one-row query again each
 * time Room reports a change to user_state. The Continuation parameter and Object result are how a
 * Kotlin suspend function appears from Java. Calling deleteAll and then insert leaves exactly one
 * row.
 */
package live.dots.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import live.dots.database.model.UserStateEntity;

/**
 * Data access for the user_state table, which holds a single row (id 0) with the badge counters.
 */
@SuppressWarnings("unchecked")
public final class UserStateDao_Impl implements UserStateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserStateEntity> __insertionAdapterOfUserStateEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserStateDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserStateEntity = new EntityInsertionAdapter<UserStateEntity>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, UserStateEntity entity) {
        // Positions match the column list in createQuery: 1 unread count, 2 active orders count, 3
        // id. Changing only one side writes values into the wrong columns.
        stmt.bindLong(1, entity.getUnreadNotificationsCount());
        stmt.bindLong(2, entity.getActiveOrdersCount());
        stmt.bindLong(3, entity.getId());
      }

      @Override
      protected String createQuery() {
        // Every row carries the same id, so OR REPLACE keeps the table at one row.
        return "INSERT OR REPLACE INTO `user_state` (`unreadNotificationsCount`,`activeOrdersCount`,`id`) VALUES (?,?,?)";
      }
    };
    // One compiled DELETE is reused across calls: acquire hands out the cached statement when it
    // is free and a new one when another call holds it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_state";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final UserStateEntity userState, final Continuation<? super Unit> $completion) {
    // The true argument runs the callable on Room's transaction dispatcher. The suspended caller
    // resumes once the row is committed or the exception is thrown.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if the insert returns. If it throws,
        // endTransaction rolls back and the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserStateEntity.insert(userState);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The outer finally hands the statement back even when the transaction throws, so later
        // calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // On an empty table this deletes nothing and still commits.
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
  public Flow<UserStateEntity> userState() {
    final String _sql = "SELECT * FROM user_state LIMIT 1";
    // The query has no bind arguments. The query object lives as long as the callable, because the
    // flow runs it again on each change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits again on every change of user_state; null while the table is empty.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_state"}, new Callable<UserStateEntity>() {
      @Override
      public UserStateEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order in which SELECT * returns them doesn't matter,
          // and a missing column throws rather than reading the wrong one.
          final int _cursorIndexOfUnreadNotificationsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadNotificationsCount");
          final int _cursorIndexOfActiveOrdersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeOrdersCount");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final UserStateEntity _result;
          // Only the first row is read; any further rows are ignored.
          if (_cursor.moveToFirst()) {
            final int _tmpUnreadNotificationsCount;
            _tmpUnreadNotificationsCount = _cursor.getInt(_cursorIndexOfUnreadNotificationsCount);
            final int _tmpActiveOrdersCount;
            _tmpActiveOrdersCount = _cursor.getInt(_cursorIndexOfActiveOrdersCount);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new UserStateEntity(_tmpUnreadNotificationsCount,_tmpActiveOrdersCount,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is garbage-collected, since the flow
        // may run it again until then.
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed, because every column is a plain int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
