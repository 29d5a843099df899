/*
 * Keeps calculation history in one SQLite table: createTables defines it, insert writes a
 * Question, and findById and findAll rebuild Questions from rows by column position. Question
 * holds its id as a string while the table stores an integer, so writes and lookups convert
 * between them.
 */
package com.altania.algecalculator.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import chen.xiaowu.pub.db.BaseDatabaseHelper;

import com.altania.algecalculator.util.Question;

import java.util.ArrayList;
import java.util.List;

public class HistoryDatabase extends BaseDatabaseHelper
{
	public HistoryDatabase(Context context, String path)
	{
		super(context, path);
	}
	
	/**
	 * Creates the history table
	 */
	@Override
	public void createTables(SQLiteDatabase db)
	{
		// Both finders read columns 0 to 3 in this order, so reordering these columns changes what
		// they read.
		String sql = "create table history(id integer primary key, title text, answer text, time text)";
		
		db.execSQL(sql);
	}
	
	public void insert(Question question)
	{
		ContentValues values = new ContentValues();
		
		values.put("id", Integer.valueOf(question.id));
		values.put("title", question.exam);
		values.put("answer", question.answer);
		values.put("time", question.time);
		
		SQLiteDatabase db = getWritableDatabase();

		// An id already in the table breaks the primary key; SQLiteDatabase.insert then returns -1
		// instead of throwing, and this method returns normally either way.
		db.insert("history", "id", values);
	}
	
	public Question findById(String id)
	{
		SQLiteDatabase db = getReadableDatabase();
		
		// Passing through Integer normalises the id text, e.g. "007" becomes "7"; non-numeric text
		// throws NumberFormatException.
		String[] args = {""+Integer.valueOf(id)};

		Log.d("test", db.getPath());
		
		Cursor cursor = db.rawQuery("SELECT * FROM history WHERE id=?", args);
		
		// No matching row yields null, after the cursor is closed.
		if(cursor.getCount() <= 0)
		{
			cursor.close();
			return null;
		}
		
		cursor.moveToFirst();
		
		Question question = new Question(""); 
		
		question.id = "" + cursor.getInt(0);
		question.exam = cursor.getString(1);
		question.answer = cursor.getString(2);
		question.time = cursor.getString(3);
		cursor.close();
		
		return question;
	}
	
	public List<Question> findAll()
	{
		SQLiteDatabase db = getReadableDatabase();

		List<Question> questions = new ArrayList<Question>();
		
		Log.d("test", db.getPath());
		
		Cursor cursor = db.rawQuery("SELECT * FROM history ", null);
		
		if(cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				// Prepending reverses cursor order: rows with ids 1, 2, 3 read in that order give
				// the list 3, 2, 1.
				Question question = new Question("");
				question.id = "" + cursor.getInt(0);
				question.exam = cursor.getString(1);
				question.answer = cursor.getString(2);
				question.time = cursor.getString(3);

				// newest entries first
				questions.add(0, question);
				cursor.moveToNext();
			}
			cursor.close();

			return questions;
		}
		cursor.close();
		// An empty table gives null, not an empty list, so callers must check for null.
		return null;
	}
}
