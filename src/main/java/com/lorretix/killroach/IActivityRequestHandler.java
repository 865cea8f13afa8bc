/*
 * Action codes the game passes to its host activity through showAds.
 */
package com.lorretix.killroach;

public interface IActivityRequestHandler {

  int EXIT = 0;
  int SHOW_TOP = 1;
  int HIDE_TOP = 2;
  int SHOW_RECT = 3;
  int HIDE_RECT = 4;
  int SHOW_RECT_CENTER = 5;
  int HIDE_RECT_CENTER = 6;
  int BUY_MONEY=100;
  void showAds(int viewToShow);

}
