/*
 * Declares the single method that injects an EatClubMembershipFragment's dependencies.
 */
package com.galtatia.eatclubMembership;

public interface EatClubMembershipFragment_GeneratedInjector {
  void injectEatClubMembershipFragment(EatClubMembershipFragment eatClubMembershipFragment);
}
