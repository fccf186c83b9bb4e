/*
 * Composable body that draws a rounded selector panel. An outer row holds an inner bordered row of
 * items, then a footer. Each item pairs a VoiceEffectMode with a label and shows a dot, a spacer
 * and the label text. Clicking an item runs a remembered ItemClick built from onSelect, the mode
 * and selectionState. The dot is colored differently for the item equal to selected. Each node
 * follows the same order: start it, create it when inserting or reuse it otherwise, then set
 * measure policy, locals, key hash and modifier.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class SelectorPanelContent implements BinaryFunction 
{
    public final List items;
    public final EffectAction onSelect;

    public final SelectionState selectionState;
    public final VoiceEffectMode selected;

    public SelectorPanelContent(List list, EffectAction onSelect, SelectionState selectionState, VoiceEffectMode selected) 
    {
        this.items = list;
        this.onSelect = onSelect;
        this.selectionState = selectionState;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) 
    {
        Composer composerArg = (Composer) obj;
        int intValue = (Integer) obj2;
        // The low two bits of the change mask decide whether to run: the value 2 marks nothing
        // changed, and bit 0 is passed as the force flag.
        boolean changed = (intValue & 3) != 2;
        int force = intValue & 1;
        ComposerImpl composer = (ComposerImpl) composerArg;

        if (composer.shouldUpdate(force, changed)) 
        {
            RowAlignment rowAlignment = LegacyHolder.rowAlignment;
            RowArrangement arrangement = Alignments.rowArrangement;

            // Outer row measure policy from the shared arrangement and alignment.
            ComposeNode c = NodeFactory.create(arrangement, rowAlignment, composer, 48);
            int hashCode = Long.hashCode(composer.applierKey);
            LocalMap m = composer.currentCompositionLocalMap();
            Modifier a2 = ComposedModifiers.materialize(composer, EmptyModifier.INSTANCE);

            ComposeUiCompanion.INSTANCE.getClass();
            NodeConstructor constructor = ComposeUi.nodeConstructor;

            composer.startNode();

            // During first composition a new node is created; on recomposition the existing node
            // at this position is reused.
            if (composer.inserting) 
            {
                composer.createNode(constructor);
            } 
            else 
            {
                composer.useNode();
            }

            NodeSetter setMeasurePolicy = ComposeUi.setMeasurePolicy;
            // The properties are set in a fixed order matching each node: measure policy, locals
            // map, key hash, then the materialized modifier.
            ErrorThrower.set(composer, setMeasurePolicy, c);
            NodeSetter setLocalMap = ComposeUi.setLocalMap;
            ErrorThrower.set(composer, setLocalMap, m);

            Integer valueOf = hashCode;
            NodeSetter setKeyHash = ComposeUi.setKeyHash;
            ErrorThrower.set(composer, setKeyHash, valueOf);
            NodeUpdater keyHashApplier = ComposeUi.keyHashApplier;
            ErrorThrower.apply(composer, keyHashApplier);

            NodeSetter setModifier = ComposeUi.setModifier;
            ErrorThrower.set(composer, setModifier, a2);

            Modifier base = SerializerDecoder.newModifier();
            CornerShape shape = CornerShapes.rounded(14.0f);
            boolean clip;
            if (DpMath.compare(10.0f, 0.0f) > 0) 
            {
                clip = true;
            } 
            else 
            {
                clip = false;
            }
            long shadowColor = ColorValues.defaultColor;
            // When 10 compares greater than 0, the base modifier first gets a PaddingInfo with the
            // 14-unit rounded shape and the default color twice. The panel color is then painted
            // as a rounded background.
            Modifier a3 = SerializerDecoder.background(DpMath.compare(10.0f, 0.0f) > 0 || clip ? base.then(new PaddingInfo(shape, clip, shadowColor, shadowColor)) : base, SelectorColors.panelColor, CornerShapes.rounded(14.0f));

            // The border color is the foreground color at 14% alpha.
            long borderColor = PanelColors.withAlpha(PanelColors.foreground, 0.14f);
            CornerShape shape2 = CornerShapes.rounded(14.0f);
            SolidColor brush = new SolidColor(borderColor);
            // The chain adds the border brush, clips to the same 14-unit rounded shape, then pads
            // 6 units vertically.
            Modifier a4 = InternalUtils.withPadding(ErrorThrower.clip(a3.then(new BrushBackground(brush, shape2)), CornerShapes.rounded(14.0f)), 0.0f, 6.0f);

            ComposeNode c2 = NodeFactory.create(arrangement, LegacyHolder.innerRowAlignment, composer, 0);
            int hashCode2 = Long.hashCode(composer.applierKey);

            LocalMap m2 = composer.currentCompositionLocalMap();
            Modifier a5 = ComposedModifiers.materialize(composer, a4);

            composer.startNode();

            if (composer.inserting) 
            {
                composer.createNode(constructor);
            } 
            else 
            {
                composer.useNode();
            }

            ErrorThrower.set(composer, setMeasurePolicy, c2);
            ErrorThrower.set(composer, setLocalMap, m2);

            ErrorThrower.set(composer, setKeyHash, hashCode2);
            ErrorThrower.apply(composer, keyHashApplier);

            ErrorThrower.set(composer, setModifier, a5);
            // Opens a group around the item loop; the first endGroup after the loop closes it.
            composer.startReplaceGroup(461271199);
            Iterator it = this.items.iterator();
            EmptyMarker emptyMarker;

            while (true) 
            {
                boolean hasNext = it.hasNext();
                emptyMarker = ComposerEmpty.EMPTY;
                if (!hasNext) 
                {
                    break;
                }

                ParseResult entry = (ParseResult) it.next();
                VoiceEffectMode mode = (VoiceEffectMode) entry.first;
                String str = (String) entry.second;

                Modifier modifier = SerializerDecoder.empty.then(new LayoutPadding(5));
                ItemRow row = new ItemRow(3);

                EffectAction action = this.onSelect;
                // The click handler is rebuilt only when onSelect or the mode's ordinal changed;
                // otherwise the remembered instance is reused.
                boolean itemChanged = composer.changed(action) | composer.changed(mode.ordinal());
                Object rememberedValue = composer.rememberedValue();

                if (itemChanged || rememberedValue == emptyMarker) 
                {
                    rememberedValue = new ItemClick(action, mode, this.selectionState, 3);
                    composer.updateRememberedValue(rememberedValue);
                }

                // Each item is a clickable box with 14 units of horizontal padding around the
                // padded row content.
                Modifier withPadding = InternalUtils.withPadding(ClickableModifiers.withClick(modifier, false, row, (Callback) rememberedValue, 11), 14.0f, 0.0f);
                BoxPolicy boxPolicy = MaterialDefaults.boxPolicy(Alignments.boxAlignment, composer);

                int hashCode3 = Long.hashCode(composer.applierKey);
                LocalMap localMap = composer.currentCompositionLocalMap();
                Modifier b = ComposedModifiers.materialize(composer, withPadding);

                ComposeUiCompanion.INSTANCE.getClass();
                NodeConstructor itemConstructor = ComposeUi.nodeConstructor;

                composer.startNode();

                if (composer.inserting) 
                {
                    composer.createNode(itemConstructor);
                } 
                else 
                {
                    composer.useNode();
                }

                ErrorThrower.set(composer, ComposeUi.setMeasurePolicy, boxPolicy);
                ErrorThrower.set(composer, ComposeUi.setLocalMap, localMap);

                Integer valueOf3 = hashCode3;
                ErrorThrower.set(composer, ComposeUi.setKeyHash, valueOf3);
                ErrorThrower.apply(composer, ComposeUi.keyHashApplier);

                ErrorThrower.set(composer, ComposeUi.setModifier, b);

                // A 7-unit circular dot uses selectedColor for the item equal to selected and the
                // muted color for every other item.
                ShapeBox.draw(SerializerDecoder.background(SerializerDecoder.size(7.0f), mode == this.selected ? SelectorColors.selectedColor : PanelColors.muted, CornerShapes.circle), composer, 0);
                Spacing.spacer(composer, SerializerDecoder.size(10.0f));

                SetFactory.text(str, null, new TextStyle(PanelColors.foreground, FontWeights.weight(15), 16777212), 0, false, 0, 0, composer, 384, 1018);
                // Closes the item's box node opened above.
                composer.endGroup(true);
            }
            // The first call closes the loop group and the second closes the inner row node.
            composer.endGroup(false);
            composer.endGroup(true);

            LayoutPadding eq = new LayoutPadding(18.0f, 9.0f, 18.0f, 9.0f, true);
            Object rememberedValue2 = composer.rememberedValue();

            // The footer action has no keys, so it is created once and then kept for later
            // recompositions.
            if (rememberedValue2 == emptyMarker) 
            {
                rememberedValue2 = new IndexedAction(11);
                composer.updateRememberedValue(rememberedValue2);
            }

            // The footer sits in the outer row after the inner row, padded 18 horizontally and 9
            // vertically.
            PlayerStateUtil.footer(eq, (EffectAction) rememberedValue2, composer, 54);
            composer.endGroup(true);
        } 
        else 
        {
            // With no change and no force, the previously emitted content is kept and the body is
            // skipped.
            composer.skipToGroupEnd();
        }

        return UnitValue.INSTANCE;
    }
}
