/*
 * Each test runs against a fresh StandInZero on a free loopback port, reached over a plaintext
 * Netty channel. Every test therefore starts with no groups, no decisions and both counters at 1,
 * and the worked values below rely on that. The tests call the server through the blocking, future
 * and async stubs and check answers that it computes from earlier calls in the same test. stop
 * shuts both the channel and the server down at once after each test.
 */
package io.dgraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder;
import io.grpc.stub.StreamObserver;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StandInZeroTest {

  private Server server;
  private ManagedChannel channel;
  private ZeroGrpc.ZeroBlockingStub blocking;

  @Before
  public void start() throws Exception {
    server = StandInZero.serve(0);
    channel = NettyChannelBuilder.forAddress("127.0.0.1", server.getPort()).usePlaintext().build();
    blocking = ZeroGrpc.newBlockingStub(channel);
  }

  @After
  public void stop() {
    channel.shutdownNow();
    server.shutdownNow();
  }

  private static DgraphProto.Member member(long id, int groupId) {
    // The address is derived from the id, so two members built with the same id and group are
    // equal messages, which the assertions below rely on.
    return DgraphProto.Member.newBuilder().setId(id).setGroupId(groupId).setAddr("a" + id).build();
  }

  private static DgraphProto.TxnContext txn(long startTs, boolean aborted) {
    return DgraphProto.TxnContext.newBuilder().setStartTs(startTs).setAborted(aborted).build();
  }

  @Test
  public void connectAssignsFreeIdsAndRecordsTheMember() {
    // Id 0 asks the server to choose. With no members yet the largest id is 0, so the first member
    // gets 1; the second then sees 1 and gets 2, though both keep address a0.
    DgraphProto.ConnectionState first = blocking.connect(member(0, 1));
    DgraphProto.ConnectionState second = blocking.connect(member(0, 2));
    assertEquals(1, first.getMember().getId());
    assertEquals(2, second.getMember().getId());
    // The member in the answer must equal the one filed under group 2, and the same state must
    // still hold member 1 in group 1.
    assertEquals(second.getMember(),
        second.getState().getGroupsOrThrow(2).getMembersOrThrow(2));
    assertTrue(second.getState().getGroupsOrThrow(1).containsMembers(1));
  }

  @Test
  public void updateMergesEachGroupAndAnswersTheState() throws Exception {
    List<DgraphProto.MembershipState> states = new ArrayList<>();
    CompletableFuture<Void> done = new CompletableFuture<>();
    StreamObserver<DgraphProto.Group> groups =
        ZeroGrpc.newStub(channel).update(new StreamObserver<DgraphProto.MembershipState>() {
          @Override public void onNext(DgraphProto.MembershipState state) { states.add(state); }
          @Override public void onError(Throwable t) { done.completeExceptionally(t); }
          @Override public void onCompleted() { done.complete(null); }
        });
    groups.onNext(DgraphProto.Group.newBuilder().putMembers(5, member(5, 1)).build());
    groups.onNext(DgraphProto.Group.newBuilder().putMembers(6, member(6, 2))
        .putTablets("name", DgraphProto.Tablet.newBuilder().setGroupId(2).setPredicate("name").build())
        .build());
    groups.onCompleted();
    done.get(10, TimeUnit.SECONDS);
    // The server answers each Group at once, so two are sent and two states come back; the second
    // holds both merges.
    assertEquals(2, states.size());
    DgraphProto.MembershipState last = states.get(1);
    assertEquals(member(5, 1), last.getGroupsOrThrow(1).getMembersOrThrow(5));
    assertEquals(member(6, 2), last.getGroupsOrThrow(2).getMembersOrThrow(6));
    // The tablet is filed under group 2 because that is the group id inside the tablet itself, not
    // because of the Group message that carried it.
    assertTrue(last.getGroupsOrThrow(2).containsTablets("name"));
  }

  @Test
  public void oracleStreamsEachDecisionAndEnds() {
    // With a fresh counter this commit is stamped 1, and the aborted start 200 is stored with
    // commit 0.
    long committed = blocking.commitOrAbort(txn(100, false)).getCommitTs();
    blocking.commitOrAbort(txn(200, true));
    Iterator<DgraphProto.OracleDelta> deltas =
        blocking.oracle(DgraphProto.Payload.getDefaultInstance());
    // Deltas come one per decision, in the order decided: the commit first, then the abort. The
    // stream then ends because only past decisions are sent.
    assertEquals(Long.valueOf(committed), deltas.next().getCommitsMap().get(100L));
    assertEquals(List.of(200L), deltas.next().getAbortsList());
    assertFalse(deltas.hasNext());
  }

  @Test
  public void shouldServeAnswersLaterGroupsWithTheOwner() throws Exception {
    ZeroGrpc.ZeroFutureStub future = ZeroGrpc.newFutureStub(channel);
    DgraphProto.Tablet.Builder ask = DgraphProto.Tablet.newBuilder().setPredicate("name");
    // No group holds a tablet for name yet, so the request itself becomes the owner under group 3.
    // The later ask from group 4 finds that tablet and is answered with group 3.
    assertEquals(3, future.shouldServe(ask.setGroupId(3).build()).get(10, TimeUnit.SECONDS).getGroupId());
    assertEquals(3, future.shouldServe(ask.setGroupId(4).build()).get(10, TimeUnit.SECONDS).getGroupId());
  }

  @Test
  public void assignUidsAndTimestampsLeaseFromSeparateCounters() throws Exception {
    ZeroGrpc.ZeroFutureStub future = ZeroGrpc.newFutureStub(channel);
    DgraphProto.Num five = DgraphProto.Num.newBuilder().setVal(5).build();
    DgraphProto.AssignedIds uids = future.assignUids(five).get(10, TimeUnit.SECONDS);
    DgraphProto.AssignedIds timestamps = blocking.timestamps(five);
    DgraphProto.AssignedIds moreUids = blocking.assignUids(five);
    // With both counters at 1, uids is 1..5 and timestamps is also 1..5. moreUids then starts at 6
    // and the next timestamp lease also starts at 6, which shows the two counters are separate.
    assertEquals(5, uids.getEndId() - uids.getStartId() + 1);
    assertEquals(uids.getEndId() + 1, moreUids.getStartId());
    assertEquals(uids.getStartId(), timestamps.getStartId());
    assertEquals(timestamps.getEndId() + 1, blocking.timestamps(five).getStartId());
  }

  @Test
  public void commitOrAbortCommitsAfterTheStart() {
    long startTs = blocking.timestamps(DgraphProto.Num.newBuilder().setVal(1).build()).getStartId();
    DgraphProto.TxnContext answer = blocking.commitOrAbort(txn(startTs, false));
    assertFalse(answer.getAborted());
    // The lease takes timestamp 1 and leaves the counter at 2, so the commit is stamped 2.
    assertTrue(answer.getCommitTs() > startTs);
  }

  @Test
  public void tryAbortLeavesTheCommittedAndAbortsTheRest() {
    // Start 1 commits with timestamp 1, so tryAbort leaves it alone. Start 2 has no decision, so
    // it is recorded as aborted and is the only one in the answer.
    blocking.commitOrAbort(txn(1, false));
    DgraphProto.TxnTimestamps aborted =
        blocking.tryAbort(DgraphProto.TxnTimestamps.newBuilder().addTs(1).addTs(2).build());
    assertEquals(List.of(2L), aborted.getTsList());
    // A later commit of start 2 finds the abort already recorded, so it is answered as aborted
    // with commit timestamp 0.
    DgraphProto.TxnContext answer = blocking.commitOrAbort(txn(2, false));
    assertTrue(answer.getAborted());
    assertEquals(0, answer.getCommitTs());
  }
}
