package com.brinedor.read.news;

/**
 * The paging cursor of a feed request (NewsFeedManager keeps one per request key).
 */
class NewsLastRequestParams {
}
