/*
 * Search reply: data lists keyword entries, each with its sortid and typeid; it has no msg or
 * code.
 */
package com.home.renthouse.model;

import java.util.ArrayList;

public class SearchResultResponse
{

  /**  token
   * keyword String 否 搜索内容

   */
  public class Data
  {

    public ArrayList<SearchResult>keywords;
  }

  public Data data;

  public class SearchResult
  {
    public String keyword;

    public String sortid;

    public String typeid;
  }

}
