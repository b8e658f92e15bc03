package com.base.consult.data.Consult;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.data.card.consult.ConsultCard;
import com.google.common.collect.Iterables;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps the current card list and sorts it in place. Lists handed to setmOldCards, resetCards or
 * onMoveItem are reordered, and their cards get their priorities changed.
 */
public class SortableConsultCards {

    private static final String TAG = "base_consult_sorter";

    /**
     * Null until setmOldCards or resetCards is called, which must happen before onCardsUpdated or
     * getOutput.
     */
    private List<ConsultCard> mOldCards;

    public void setmOldCards(@NotNull List<ConsultCard> mOldCards) {
        this.mOldCards = mOldCards;
    }

    public void onCardsUpdated(List<ConsultCard> newCards, int cardGroupType) {
        mOldCards = mergeCards(mOldCards, newCards, cardGroupType);
        sortCards();
    }

    public void onMoveItem(List<ConsultCard> movedCards) {
        setmOldCards(movedCards);
        // Each card gets its list index as priority (0, 1, 2, ...), so hasBeenSorted is true from
        // then on.
        markSorted(mOldCards);
        sortCards();
    }

    public List<ConsultCard> getOutput() {
        // Returns the internal list itself, not a copy.
        sortCards();
        return mOldCards;
    }

    /**
     * After every update, sort cards by custom sorted and priority
     * compare class implemented to reach a custom sorted if user
     * has custom sorted his cards
     */
    private void sortCards() {
        if (hasBeenSorted(mOldCards)) {
            Collections.sort(mOldCards, new Comparator<ConsultCard>() {
                @Override
                public int compare(ConsultCard lhs, ConsultCard rhs) {
                    // Higher priority comes first; unsorted cards (-1) fall after all sorted ones.
                    // The subtraction assumes priorities and types stay far from int limits.
                    int comparedCards = rhs.getPriority() - lhs.getPriority(); // Reverse order, check first if greater then second
                    if (comparedCards == 0) { // if custom sort priority's are the same, sort by card type
                        comparedCards = lhs.getType() - rhs.getType();
                    }
                    return comparedCards;
                }
            });
        } else {
            Collections.sort(mOldCards, new Comparator<ConsultCard>() {
                @Override
                public int compare(ConsultCard lhs, ConsultCard rhs) {
                    // Collections.sort is stable, so cards of equal type keep their current order.
                    return lhs.getType() - rhs.getType(); // if user has not sorted it sort ascending by card type
                }
            });
        }
    }

    /**
     * Checks if cards have been sorted
     * If any card has a priority greater than -1 the cards have been sorted at least once
     *
     * @return true if at least one card has a priority set
     */
    private boolean hasBeenSorted(@NotNull List<ConsultCard> cards) {
        for (ConsultCard card : cards) {
            // -1 marks a card the user never moved; any priority of 0 or more counts as sorted.
            if (card.getPriority() > -1) {
                return true;
            }
        }
        return false;
    }

    public void resetCards(ArrayList<ConsultCard> mCards) {
        mOldCards = mCards;
    }

    private void markSorted(List<ConsultCard> cards) {
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setPriority(i);
        }
    }

    /**
     * Merge card logic
     * If has previous exit card from group, check if group found in new cards, by group found
     * don't add old card to list, if group not founded add
     * If has no pre existed group in card list which should be added simple add all new ones
     * <p/>
     * While merging cards manage sorted group cards, keep old sorted group settings
     * after merge to new cards.
     *
     * @param old   the current cards
     * @param add   the new cards
     * @param group the type of the new cards
     * @return the merged cards
     */
    private ArrayList<ConsultCard> mergeCards(List<ConsultCard> old, List<ConsultCard> add, int group) {

        // cardsToAddMap holds every old card by title, and allCardsMap builds the merged result.
        // The sizes are only capacity hints.
        LinkedListMultimap<String, ConsultCard> cardsToAddMap = LinkedListMultimap.create(old.size());
        LinkedListMultimap<String, ConsultCard> allCardsMap = LinkedListMultimap.create(add.size());

        for (ConsultCard card : old) {

            cardsToAddMap.put(card.getTitle(), card);

            // Old cards of the updated group type are left out so the new cards replace them; old
            // cards of every other type are kept.
            if (card.getType() != group || !listContainsType(old, group)) {

                allCardsMap.put(card.getTitle(), card);

            }

        }

        // LinkedListMultimap keeps insertion order, so before sorting the result lists the kept
        // old cards first, then the new ones.
        for (ConsultCard card : add) {
            allCardsMap.put(card.getTitle(), card);
        }

        // The titles shared by old cards and the merged result, including kept old cards, which
        // are then synced with themselves.
        HashSet<String> doubleEntriesToSyncAfterUnsorted = rightEntriesInCommonBaseOnKey(cardsToAddMap, allCardsMap);
        for (String key : doubleEntriesToSyncAfterUnsorted) {
            ServiceProvider.get(LoggingService.class).log(TAG, allCardsMap.get(key).toString());
            // get sorted thing from old
            ConsultCard old_sorted_double_card = findSortedDoubleCard(cardsToAddMap.get(key));

            // Every card with this title, new or kept, gets the same minimised state, priority and
            // consultId, so duplicate titles end up with equal priority.
            for (ConsultCard card : allCardsMap.get(key)) {
                // sync unsorted group with prev cards
                // so cards has been set unsorted and backend set them sorted again
                card.setIsMinised(old_sorted_double_card.isMinimised());
                card.setPriority(old_sorted_double_card.getPriority());
                card.setConsultId(old_sorted_double_card.getConsultId());
            }
        }

        return new ArrayList<>(allCardsMap.values());
    }

    private boolean listContainsType(List<ConsultCard> cards, int type) {
        for (ConsultCard card : cards) {
            if (card.getType() == type) return true;
        }
        return false;
    }

    /**
     * Handles doubles in the old card list:
     * return first card with priority not equal -1 or the first instance in list
     * <p/>
     * this method will search only in old cards list, to find sorted card from user sort
     *
     * @param matchedDoublePropertiesCards old cards sharing the same title
     * @return the sorted card, or the first one if none is sorted
     */
    @NotNull
    private ConsultCard findSortedDoubleCard(@NotNull Collection<ConsultCard> matchedDoublePropertiesCards) {
        for (ConsultCard card : matchedDoublePropertiesCards) {
            if (card.getPriority() != -1) {
                return card;
            }
        }
        // Never empty: the keys come from the old cards' own map, so each has at least one card.
        return Iterables.get(matchedDoublePropertiesCards, 0);
    }

    /**
     * Finds double values in both lists (compare with Multimap - support double values) based on key
     * Only return key values that matches.
     *
     * @param cardsListToSync the old cards by title
     * @param allCardsList    the merged cards by title
     * @return the titles present in both maps
     */
    private HashSet<String> rightEntriesInCommonBaseOnKey(@NotNull Multimap<String, ConsultCard> cardsListToSync, @NotNull Multimap<String, ConsultCard> allCardsList) {
        HashSet<String> doubleEntriesToSync = new HashSet<>();
        for (String titleKey : cardsListToSync.keySet()) {
            if (allCardsList.containsKey(titleKey) && !doubleEntriesToSync.contains(titleKey)) {
                doubleEntriesToSync.add(titleKey);
            }
        }
        return doubleEntriesToSync;
    }

}
